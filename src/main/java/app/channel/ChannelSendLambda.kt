/*
 * Sends an element and turns any failure of send into a ClosedResult that holds the thrown
 * exception.
 */
package app.channel

import coroutines.CoroutineScope

suspend fun <E> CoroutineScope.sendElement(channel: SendChannel<E>, element: E): ChannelResult<Unit> {
    val result = runCatching {
        channel.send(element)
    }
    return ChannelResult(if (result.isSuccess) Unit else ClosedResult(result.exceptionOrNull()))
}
