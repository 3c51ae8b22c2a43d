package app.profile

import android.content.Context
import android.content.Intent
import com.bumptech.glide.d_2
import me.melsavex.app.ui.main.MainActivity

/*
 * The profile tab's premium and coin entries (ProfileActionListener 3, 4, 5 and 8). The names are
 * the ones the listener calls; what each opens follows the view it is bound to in ProfileFragment:
 * the premium banner and crown (3, 4), the coin balance (5) and "free coins every day" (8).
 */

/** The premium banner and crown: the subscription screen. */
fun MainActivity.requestLocationPermission() {
    // Opens the subscription screen. The function name is the one ProfileActionListener calls.
    d_2.f0(this)
}

/** The coin balance: the coin store. */
fun MainActivity.showBackgroundLocationDialog() {
    // The same store entry as UseCoinAction's path for too few coins.
    d_2.b0(this)
}

/** "Free coins every day": the free-coins (rewarded ads) screen. */
fun MainActivity.showPremiumSheet() {
    // The same entry as ResultCallback's free-coins row.
    d_2.Z(this)
}

/**
 * The sale-off screen as an intent, for the sale-off banner's feature list; it counts down from
 * [lastSyncTime], the offer's time left that the banner's countdown keeps.
 */
fun Context.newVerificationIntent(lastSyncTime: Long): Intent = d_2.y(this, lastSyncTime)
