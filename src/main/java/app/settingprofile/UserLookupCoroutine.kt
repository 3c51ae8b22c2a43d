/*
 * Fetches the current call on the caller's dispatcher and reports only the outcome: null for
 * Success and the carried error for ErrorResult. The fetched data is discarded.
 */
package app.settingprofile

import app.result.ErrorResult
import app.result.Success
import kotlin.Unit

internal suspend fun userLookupCoroutine(
    viewModel: SettingProfileViewModel, onComplete: (Exception?) -> Unit
) {
    when (val result = viewModel.repository.dataSource.fetchCurrentCall()) {
        is Success -> {
            onComplete(null)
        }
        is ErrorResult -> {
            onComplete(result.error)
        }
    }
}
