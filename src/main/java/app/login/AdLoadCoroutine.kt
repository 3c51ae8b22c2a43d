/*
 * Builds a TwitterSignInJob from the view model's apiService, adType, activity and three
 * callbacks, then runs it through CoroutineRunner.execute, ignoring its result.
 */
package app.login

import android.app.Activity

import auth.TwitterSignInJob
import app.network.CoroutineRunner

suspend fun loadAd(
    repository: LoginViewModel,
    adType: Int,
    activity: Activity,
    onLoaded: () -> Unit,
    onFailed: () -> Unit,
    onDismissed: () -> Unit
) {
    CoroutineRunner.execute(
        TwitterSignInJob(repository.useCase.apiService, adType, activity, onLoaded, onFailed, onDismissed, null)
    )
}
