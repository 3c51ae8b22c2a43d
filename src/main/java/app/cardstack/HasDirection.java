package app.cardstack;

import app.cardstack.model.Direction;

/**
 * Implemented by animation settings that carry a {@link Direction}.
 */
public interface HasDirection {
  /**
   * Returns the {@link Direction} of this setting.
   *
   * @return the direction
   */
  Direction getDirection();
}
