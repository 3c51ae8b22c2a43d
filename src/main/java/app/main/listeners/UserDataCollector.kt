/*
 * Turns a ChatListenerSetup over the chat repository and current uid into a channel flow, runs it
 * on IO, and forwards every value to forwardToMutable.
 */
package app.main.listeners

import app.main.MainViewModel

import app.chat.firebase.ChatListenerSetup
import app.chat.firebase.ChatRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Suspends until the flow ends. flowOn moves only the upstream setup to IO, so collection stays on
 * the caller's dispatcher, and a null uid becomes the empty string.
 */
internal suspend fun MainViewModel.collectUserData() {
	(useCase.chatRepo as ChatRepository2)
		.let { ChatListenerSetup(it, profile.value ?: "") }
		.let { setup -> channelFlow<Any?> { setup(this) } }
		.flowOn(Dispatchers.IO)
		.collect(this::forwardToMutable)
}
