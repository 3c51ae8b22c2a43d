package app.cardstack.model;

/**
 * Told by CardStackLayoutManager what the top card does. Positions are adapter positions.
 */
public interface SwipeListener {
    /** The top card is dragged towards direction; ratio is 0 at rest and 1 at the swipe distance. */
    void onCardDragging(Direction direction, float ratio);

    /** The top card left the stack in direction. */
    void onCardSwiped(Direction direction);

    /** A swipe of the card at position started to animate. */
    void onSwipeStarted(int position);

    /** A rewind finished: the previous card is back on top. */
    void onRewound();

    /** A drag ended below the threshold and the card went back. */
    void onCanceled();

    /** The card at position is now on top. */
    void onCardAppeared(int position);
}
