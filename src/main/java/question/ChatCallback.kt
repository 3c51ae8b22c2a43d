package question

/** The question list screen, receiving the clicks of its question rows (FeedItemHolder). */
interface ChatCallback
