/*
 * Routes the splash screen according to isFirstOpen. When it is false, it writes true to the
 * is_first_open preference and opens onboarding without a transition animation. Otherwise it
 * builds two callbacks from this activity and the given scope and passes them to the view model's
 * loginControl. SplashRouteCoroutine only forwards its receiver scope and activity to this
 * routine.
 */
package app.splash

import android.content.Intent
import app.camera.verify.IdCaptureStateCallback as ScopedActivityCallback
import app.login.loginControl
import kotlinx.coroutines.CoroutineScope
import me.melsavex.app.ui.onboarding.OnboardingActivity
import me.melsavex.app.ui.splash.SplashActivity
import app.flow.MultiActionLambda as ActivityCallback

internal suspend fun SplashActivity.splashRoute(scope: CoroutineScope, isFirstOpen: Boolean) {
    if (!isFirstOpen) {
        sharedPreferences.edit().putBoolean("is_first_open", true).apply()
        startActivity(Intent(this@splashRoute, OnboardingActivity::class.java))
        overridePendingTransition(0, 0)
    } else {
        val loginuserState = viewModel.value
        val scopedCallback = ScopedActivityCallback(3, this@splashRoute, scope)
        val activityCallback = ActivityCallback(this@splashRoute, 24)

        // Starts the view model's coroutine with both callbacks
        loginuserState.loginControl({ scopedCallback(it) }, { activityCallback(it) })
    }
}

/** The routing step as the splash starts it inside its lifecycle scope. */
internal suspend fun CoroutineScope.SplashRouteCoroutine(isFirstOpen: Boolean, activity: SplashActivity) =
    activity.splashRoute(this, isFirstOpen)
