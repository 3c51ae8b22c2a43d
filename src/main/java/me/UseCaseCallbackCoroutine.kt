package me

import app.result.Success
import app.remote.UserRepository

class UseCaseCallbackCoroutine(
    val viewModel: UseCaseViewModel,
    val userId: String,
    val onErrorCallback: () -> Unit,
    val onSuccessCallback: () -> Unit,
) {
    suspend operator fun invoke() {
        val errorFlow = (viewModel.useCase.mainRepo as UserRepository)
            .fetchByEmail(userId)

        // Only a Success result publishes data and runs onErrorCallback; any other result
        // publishes nothing and runs onSuccessCallback.
        when (errorFlow) {
            is Success -> {
                viewModel.mutableResult.k(errorFlow.data)
                onErrorCallback()
            }
            else -> { onSuccessCallback() }
        }
    }
}
