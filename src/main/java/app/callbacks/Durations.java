package app.callbacks;

/**
 * The kinds of card animation of SwipeAnimation, numbered 1 to 4: automatic swipe, automatic
 * rewind, manual swipe, manual cancel.
 */
public final class Durations {
    private Durations() {
    }

    /**
     * The 0-based index of an animation kind, the order its switch cases use.
     */
    public static int ordinal(int type) {
        // Kind 1 (automatic swipe) gives 0 and kind 4 (manual cancel) gives 3; other values pass
        // through, so 0 gives -1.
        return type - 1;
    }
}
