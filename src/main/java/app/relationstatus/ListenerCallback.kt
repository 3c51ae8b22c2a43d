package app.relationstatus

/** The relationship status screen, receiving the clicks of its rows (FeedItemHolder). */
interface ListenerCallback

/** RelationStatusAdapter's name for the same listener. */
typealias RelationStatusItemListener = ListenerCallback
