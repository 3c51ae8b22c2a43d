/*
 * Requests an rtc token for the channel and user, and publishes it to stateMutable; an error goes
 * to eventMutable wrapped in an Event.
 */
package app.call

import app.remote.UserRepository
import app.result.ErrorResult
import app.result.Success
import app.util.Event

suspend fun fetchAgoraToken(viewModel: CallViewModel, channelId: String, userId: String) {
    when (
        val r = (viewModel.useCase.mainRepo as UserRepository)
            .agoraToken("rtc", channelId, userId)
    ) {
        is Success -> {
            // A success carrying null data publishes nothing.
            val token = r.data ?: return
            viewModel.stateMutable.value = token
        }
        is ErrorResult -> viewModel.eventMutable.value = Event(r.error)
    }
}
