package app.cardstack.model;

import java.util.Arrays;
import java.util.List;

/**
 * The ways a card can leave the stack. SwipeAnimation reads the ordinals: 0 and 1 are horizontal,
 * 2 and 3 vertical.
 */
public enum Direction {
    /**
     * The order here is read as ordinals, so reordering changes which directions count as
     * horizontal.
     */
    Left,
    Right,
    Top,
    Bottom;

    /** The directions a card may be swiped in unless the settings say otherwise. */
    public static final List<Direction> DEFAULT_DIRECTIONS = Arrays.asList(Left, Right);

    /** Left and right, as the explore stack sets them. */
    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
