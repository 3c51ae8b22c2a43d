package solsavo

/** The sign-up reason screen, receiving the clicks of its reason rows (FeedItemHolder). */
interface ActionCallback

/** SolsaVoAdapter's name for the same listener. */
typealias ReasonItemCallback = ActionCallback
