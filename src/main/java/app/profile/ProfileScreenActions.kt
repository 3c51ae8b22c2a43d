package app.profile

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import app.intents.putScreenExtra
import app.subscription.SubscriptionScreen
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.subscription.SubscriptionActivity

/** Request code of the location permission prompts opened from the profile tab. */
const val LOCATION_PERMISSION_REQUEST = 1001

/** Asks for fine and coarse location, which the nearby list and the map read. */
fun MainActivity.requestLocationPermission() {
    ActivityCompat.requestPermissions(
        this,
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        LOCATION_PERMISSION_REQUEST
    )
}

/**
 * Asks for location while the app is in the background (Android 10 and later have a separate
 * permission for it; before that the foreground request covers it).
 */
fun MainActivity.showBackgroundLocationDialog() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ActivityCompat.requestPermissions(
            this, arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), LOCATION_PERMISSION_REQUEST
        )
    } else {
        requestLocationPermission()
    }
}

/** Opens the premium (subscription) screen. */
fun MainActivity.showPremiumSheet() {
    SubscriptionActivity.openScreen(this, SubscriptionScreen())
}

/**
 * The subscription screen as an intent, for the sale-off banner's feature list; [lastSyncTime]
 * (when the profile last synced the offer) travels as the "last_sync_time" extra.
 */
fun Context.newVerificationIntent(lastSyncTime: Long): Intent =
    Intent(this, SubscriptionActivity::class.java).also {
        putScreenExtra(it, SubscriptionScreen())
        it.putExtra("last_sync_time", lastSyncTime)
    }
