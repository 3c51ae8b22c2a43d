package me.melsavex.app.ui.applock

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import me.melsavex.app.ui.main.MainActivity
import p32929.easypasscodelock.Activities.LockscreenActivity

/** Opens the passcode screen from the app-lock settings. */
class AppLockNavigationImpl {

    /** The current passcode, then a new one; back to the app-lock settings after. */
    fun showChangePassword(activity: Activity) {
        // classToGoAfter is shared by every lockscreen launch, so each entry point sets it just
        // before starting.
        LockscreenActivity.classToGoAfter = AppLockActivity::class.java
        activity.startActivity(lockscreenIntent(activity, "change"))
    }

    /** Turns the app lock (and biometric unlock) off once the passcode is entered. */
    fun showTurnOffPasscode(activity: Activity) {
        val prefs = activity.getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
        // Both flags go false as the passcode screen opens.
        prefs.edit {
            putBoolean("is_app_lock", false)
            putBoolean("is_biometric", false)
        }
        LockscreenActivity.classToGoAfter = MainActivity::class.java
        activity.startActivity(lockscreenIntent(activity, "disable"))
    }

    private fun lockscreenIntent(activity: Activity, status: String): Intent {
        // Same preferences file as the app-lock flags; with no saved language, "en" is passed.
        val language = activity.getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
            .getString("LANGUAGE_APP", "en")
        // passStatus ("change", "disable") selects what the lockscreen does.
        return Intent(activity, LockscreenHulloActivity::class.java)
            .putExtra("passStatus", status)
            .putExtra("language", language)
    }
}
