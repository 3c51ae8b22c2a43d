package app.cardstack;

import app.cardstack.model.Direction;

/**
 * Holds the state of the card stack used by
 * {@link me.melsavex.customlibs.cardstackview.CardStackLayoutManager}.
 */

public final class CardStackState {
  /**
   * The current swipe type; new swipes are only allowed while it is 1.
   */
  public int swipeType = 1;

  /**
   * The current width of the card stack.
   */
  public int width = 0;

  /**
   * The current height of the card stack.
   */
  public int height = 0;

  /**
   * The current horizontal delta of the top card which has been dragged by the user.
   */
  public int translationX = 0;

  /**
   * The current vertical delta of the top card which has been dragged by the user.
   */
  public int translationY = 0;

  /**
   * The position of the card which is currently at the top of the stack.
   */
  public int topPosition = 0;

  /**
   * The position which will be shown as the top next, or `-1` if no position has
   * been determined to be next yet.
   */
  public int targetPosition = -1;

  public float progress = 0f;

  /**
   * Determines whether the stack can swipe using the properties passed as arguments.
   */
  public final boolean canSwipe(final int position, final int itemCount) {
    // Rejects the current top and negative positions. itemCount itself passes, because only larger
    // positions fail.
    if (position == this.topPosition) {
      return false;
    } else if (position < 0) {
      return false;
    } else if (itemCount < position) {
      return false;
    } else {
      return this.swipeType == 1;
    }
  }

  /**
   * The direction of the currently swiped (or dragged) top card.
   */
  public final Direction getDirection() {
    Direction direction = null;
    // Ties go vertical, so an undragged card at (0, 0) reports Bottom.
    if (Math.abs(this.translationY) < Math.abs(this.translationX)) {
      if (this.translationX < 0.0F) {
        direction = Direction.Left;
      } else {
        direction = Direction.Right;
      }
    } else if (this.translationY < 0.0F) {
      direction = Direction.Top;
    } else {
      direction = Direction.Bottom;
    }

    return direction;
  }

  /**
   * The drag progress of the currently swiped (or dragged) top card.
   */
  public final float getProgress() {
    int i1;
    int i2;
    // Drag on the dominant axis divided by half that dimension, capped at 1. For example, 100 px
    // on a width of 400 gives 0.5. Here ties use the horizontal axis. A zero dimension with zero
    // drag yields NaN.
    if (Math.abs(this.translationX) < Math.abs(this.translationY)) {
      i1 = Math.abs(this.translationY);
      i2 = this.height;
    } else {
      i1 = Math.abs(this.translationX);
      i2 = this.width;
    }

    return Math.min((float)i1 / ((float)i2 / 2.0F), 1.0F);
  }
}
