package app.splash

import android.content.Intent
import app.login.LoginControlCoroutine
import callbacks.ScopedActivityCallback
import com.bumptech.glide.d_2
import coroutines.CoroutineScope
import me.melsavex.app.ui.onboarding.OnboardingActivity
import me.melsavex.app.ui.splash.SplashActivity
import app.flow.ActivityCallback

/**
 * A false isFirstOpen stores "is_first_open" as true and opens onboarding. A true value starts the
 * login coroutine instead.
 */
internal suspend fun SplashActivity.splashRoute(scope: CoroutineScope, isFirstOpen: Boolean) {
    if (!isFirstOpen) {
        sharedPreferences.edit().putBoolean("is_first_open", true).apply()
        startActivity(Intent(this@splashRoute, OnboardingActivity::class.java))
        // Zero for both animations removes the transition when switching to onboarding.
        overridePendingTransition(0, 0)
    } else {
        val loginuserState = viewModel.value
        val scopedCallback = ScopedActivityCallback(3, this@splashRoute, scope)
        val activityCallback = ActivityCallback(this@splashRoute, 24)

        // Starts the view model's coroutine with both callbacks
        d_2.N(d_2.D(loginuserState), null, LoginControlCoroutine(loginuserState, scopedCallback, activityCallback, null), 3)
    }
}
