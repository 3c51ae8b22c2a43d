/*
 * Routes each received broadcast to one handler, chosen by the integer kind fixed at construction,
 * and casts target to the type that kind expects. Kinds 0 and 1 notify a session controller or
 * forward the intent. Kind 4 refreshes the login button icon when the SDK reports an access token
 * change. Kinds 5 and 6 finish or relaunch custom tab activities, and any other kind tracks screen
 * on and off. Callers must pair target and kind correctly, because a mismatch only fails at the
 * cast inside onReceive.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import auth.AccessToken
import auth.AccessTokenStore
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.facebook.login.widget.LoginButton
import intents.IntentHandler
import login.LoginHost
import me.melsavex.app.R
import monitor.ScreenStateMonitor
import safety.ViewSafety
import app.util.ResourceUtils
import util.HashUtils

class DispatchReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {

    /**
     * Binds a LoginHost to kind 4, the access-token-change branch.
     */
    constructor(host: LoginHost) : this(host, 4)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                val sessionController = target as SessionController
                sessionController.onChange()
            }
            1 -> {
                if (intent != null) {
                    val intentHandler = target as IntentHandler
                    intentHandler.handleIntent(intent)
                }
            }
            3 -> {
                HashUtils.verify(target)
                throw NullPointerException()
            }
            4 -> {
                // Other actions are ignored. A null intent throws here through the not-null
                // assertion.
                if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED" == intent!!.action) {
                    val tokenStore = AccessTokenStore.INSTANCE
                    val oldToken = intent.getParcelableExtra<AccessToken>("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN")
                    val newToken = intent.getParcelableExtra<AccessToken>("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN")
                    val host = target as LoginHost
                    val button: LoginButton = host.loginButton
                    button.j()
                    // The icon update is skipped when ViewSafety marks the button as failing. A
                    // failure while setting the icon is reported back instead of rethrown.
                    if (!ViewSafety.isFailing(button)) {
                        try {
                            // The drawable goes in the start slot, and the other three sides are
                            // cleared.
                            button.setCompoundDrawablesWithIntrinsicBounds(
                                ResourceUtils.getDrawable(button.context, R.drawable.com_facebook_button_icon),
                                null,
                                null,
                                null
                            )
                        } catch (th: Throwable) {
                            ViewSafety.reportFailure(button, th)
                        }
                    }
                }
            }
            5 -> {
                val activity = target as CustomTabActivity
                activity.finish()
            }
            6 -> {
                val context2 = target as CustomTabMainActivity
                val intent2 = android.content.Intent(context2, CustomTabMainActivity::class.java)
                intent2.setAction(CustomTabMainActivity.w)
                // Carries the incoming broadcast's extra under the same key into the relaunch
                // intent.
                intent2.putExtra(CustomTabMainActivity.i, intent!!.getStringExtra(CustomTabMainActivity.i))
                intent2.addFlags(603979776)
                context2.startActivity(intent2)
            }
            else -> {
                // This branch covers kind 2 and every unlisted value. The monitor is told the new
                // state before screenOff is updated, so during the callback the field still holds
                // the previous state.
                if (intent!!.action!! == "android.intent.action.SCREEN_OFF") {
                    val monitor = target as ScreenStateMonitor
                    monitor.onScreenStateChanged(true, monitor.foreground)
                    (target as ScreenStateMonitor).screenOff = true
                } else if (intent.action!! == "android.intent.action.SCREEN_ON") {
                    val monitor = target as ScreenStateMonitor
                    monitor.onScreenStateChanged(false, monitor.foreground)
                    (target as ScreenStateMonitor).screenOff = false
                }
            }
        }
    }
}
