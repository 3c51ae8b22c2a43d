/*
 * Loads the profile and, on success, applies it to the view model as a User.
 */
package app.main.listeners

import app.main.MainViewModel

import me.melsavex.common.model.ErrorMessage
import me.melsavex.common.table.User
import app.result.ErrorResult
import app.result.Success

suspend fun loadMainUserCoroutine(viewModel: MainViewModel) {
    val user = viewModel.useCase.userRepository.getProfileInfo("MainViewModel")
    when (user) {
        is Success -> {
            viewModel.applyConfig(user.data as User)
        }
        else -> {
            // Any non-Success result is cast to ErrorResult. Only an ErrorMessage with code 520
            // logs the user out and posts true to exploreConfig; other failures are ignored.
            val message = (user as ErrorResult).exception
            if (message is ErrorMessage && message.errorCode == 520) {
                viewModel.useCase.logout()
                viewModel.exploreConfig.postValue(true)
            }
        }

    }
}
