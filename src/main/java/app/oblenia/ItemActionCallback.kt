package app.oblenia

/** The passions screen, receiving the clicks of its hobby rows (FeedItemHolder). */
interface ItemActionCallback

/** HobbyAdapter's name for the same listener. */
typealias ItemClickCallback = ItemActionCallback
