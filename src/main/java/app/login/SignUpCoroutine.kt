/*
 * Runs SignUpWithFirebase and hands the outcome to one callback. onSuccess gets the success value.
 * onFailure gets the ErrorResult's exception, or a new Exception for any other result type.
 */
package app.login

import auth.SignUpWithFirebase
import app.network.CoroutineRunner
import me.melsavex.common.model.signup.SignUpModel
import app.result.ErrorResult
import app.result.Success

suspend fun signUp(
    repository: LoginViewModel,
    model: SignUpModel,
    onSuccess: (Any?) -> Unit,
    onFailure: (Any?) -> Unit
) {
    val result = CoroutineRunner.execute(SignUpWithFirebase(repository.useCase.apiService, model, null))
    val callback = when (result) {
        is Success -> onSuccess
        else -> onFailure
    }
    val args = when (result) {
        is Success -> result.value
        is ErrorResult -> result.exception
        else -> {
            Exception()
        }
    }
    callback(args)
    
}
