package channel

import kotlinx.coroutines.channels.ProducerScope

/** The producer side of the chat's callback flows: the Realtime Database listeners send into it. */
typealias ChatProducer = ProducerScope<Any?>

/** Ends the flow; a null cause ends it normally. */
fun ChatProducer.complete(cause: Throwable?) {
    // A second close returns false and changes nothing. Sends after closing fail.
    close(cause)
}
