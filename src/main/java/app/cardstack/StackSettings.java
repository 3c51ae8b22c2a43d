package app.cardstack;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import app.cardstack.model.Direction;
import app.cardstack.model.RewindAnimationSetting;
import app.cardstack.model.SwipeAnimationSetting;

/**
 * Holds the settings used by {@link me.melsavex.customlibs.cardstackview.CardStackLayoutManager}.
 */

public final class StackSettings {

  public int translationMode = 1;

  public int visibleCount = 3;

  public float maxRotation = 8f;

  public float scaleRatio = 0.95f;

  /**
   * The threshold at which a card will be considered swiped when the drag ends.
   */

  public float swipeThresholdRatio = 0.3F;

  public float translationInterval = 20f;

  /**
   * The list of allowed swipe directions.
   */

  public List<Direction> swipeDirections = Direction.DEFAULT_DIRECTIONS;

  public boolean swipeEnabled = true;

  public boolean repeatable = true;

  public int stackFrom = 1;

  /**
   * SwipeAnimationSetting is used for cards during swipe animations.
   */

  public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting(
          Direction.Right,
          200,
          new AccelerateInterpolator()
  );

  /**
   * RewindAnimationSetting is used for cards during rewind animations and when a card returns to the stack.
   */

  public final RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting(
          Direction.Bottom,
          200,
          new DecelerateInterpolator()
  );

  /**
   * The card snap helper replaces swipeAnimationSetting on each accepted fling, which is why it is
   * not final like rewindAnimationSetting. swipeThresholdRatio is compared with the dragged
   * fraction of the card's width or height, so 0.3 means 30 percent.
   */
  public StackSettings() {
    new LinearInterpolator();
  }
}
