package me

import app.result.Success
import app.remote.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class UseCaseCallbackCoroutine(
    val viewModel: UseCaseViewModel,
    val userId: String,
    val onErrorCallback: () -> Unit,
    val onSuccessCallback: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /** The launch site's form; the trailing continuation is the launch's own and is not used. */
    constructor(
        viewModel: UseCaseViewModel,
        userId: String,
        onErrorCallback: () -> Unit,
        onSuccessCallback: () -> Unit,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : this(viewModel, userId, onErrorCallback, onSuccessCallback)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        val errorFlow = (viewModel.useCase.mainRepo as UserRepository)
            .fetchByEmail(userId)

        // Only a Success result publishes data and runs onErrorCallback; any other result
        // publishes nothing and runs onSuccessCallback.
        when (errorFlow) {
            is Success -> {
                viewModel.mutableResult.value = errorFlow.data
                onErrorCallback()
            }
            else -> { onSuccessCallback() }
        }
    }
}
