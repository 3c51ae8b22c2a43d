package questionselection

/** The question selection screen, receiving the clicks of its answer rows (FeedItemHolder). */
interface ListCallback
