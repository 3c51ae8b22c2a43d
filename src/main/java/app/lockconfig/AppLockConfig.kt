package app.lockconfig

import android.app.Activity
import android.content.Context
import app.lockscreen.ColorConfig
import p32929.easypasscodelock.Activities.LockscreenActivity

/** Themes the passcode lock screen with the app's colours before it is opened. */
object AppLockConfig {

    /** Before setting a passcode: the lock screen takes the theme colour. */
    fun init(context: Context) {
        // The accent is a static field on LockscreenActivity, so set it before the lock screen
        // opens; it stays until the next assignment.
        LockscreenActivity.accentColor = ColorConfig.themeColor
    }

    /** For the app-lock settings screen: the lock screen takes the primary colour. */
    fun general(activity: Activity, language: String?) {
        // Overwrites the theme colour that init set, so whichever of the two ran last decides the
        // lock screen's accent.
        LockscreenActivity.accentColor = ColorConfig.primaryColor
    }
}
