package me.melsavex.app.ui.applock

import p32929.easypasscodelock.Activities.LockscreenActivity

/** The app's passcode screen (set, change, turn off or check the app lock). */
class LockscreenHulloActivity : LockscreenActivity()
