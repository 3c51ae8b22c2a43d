package me

import app.result.Success
import app.remote.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class UseCaseCallbackCoroutine(
    val viewModel: UseCaseViewModel,
    val userId: String,
    val onSuccessCallback: () -> Unit,
    val onErrorCallback: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /** The launch site's form; the trailing continuation is the launch's own and is not used. */
    constructor(
        viewModel: UseCaseViewModel,
        userId: String,
        onSuccessCallback: () -> Unit,
        onErrorCallback: () -> Unit,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(viewModel, userId, onSuccessCallback, onErrorCallback)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val result = (viewModel.useCase.mainRepo as UserRepository)
            .fetchByEmail(userId)

        // Only a Success result publishes data and runs onSuccessCallback; any other result
        // publishes nothing and runs onErrorCallback.
        when (result) {
            is Success -> {
                viewModel.mutableResult.value = result.data
                onSuccessCallback()
            }
            else -> { onErrorCallback() }
        }
    }
}
