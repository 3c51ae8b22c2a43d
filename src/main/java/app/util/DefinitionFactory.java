package app.util;

/**
 * Card swipe durations by fling speed.
 */
public final class DefinitionFactory {
    private DefinitionFactory() {
    }

    /**
     * The swipe duration in ms for a speed class: 1 fast (100), 2 medium (200), 3 slow (500).
     */
    public static int toDuration(int speed) {
        switch (speed) {
            case 1:
                return 100;
            case 2:
                return 200;
            // Any other value, 0 or 3 included, gives the slow 500 ms.
            default:
                return 500;
        }
    }
}
