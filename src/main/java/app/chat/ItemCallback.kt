package app.chat

/**
 * The chat screen (ChatActivity) as its message rows see it: the chat adapter keeps the
 * activity under this type and hands it to the row holders, which only keep it.
 */
interface ItemCallback

/** The same callback under the name the reply and media rows give it. */
typealias ChatCallback = ItemCallback
