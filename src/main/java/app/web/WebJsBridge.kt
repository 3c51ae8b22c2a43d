/*
 * Exposes methods that page JavaScript can call once this object is added to a WebView. An error
 * message becomes a long toast, and two other calls open the subscription or in-app purchase
 * screen.
 */
package app.web

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.widget.Toast
import app.purchase.IapScreen
import app.subscription.SubscriptionScreen
import me.melsavex.app.ui.iap.IapActivity
import me.melsavex.app.ui.subscription.SubscriptionActivity

class WebJsBridge(private val context: Context) {
    /**
     * From API 17 on, only methods carrying this annotation can be reached from JavaScript.
     */
    @JavascriptInterface
    fun onError(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG)
            .show()
    }

    @JavascriptInterface
    fun openSubscription(url: String?) {
        SubscriptionActivity.openScreen(context, SubscriptionScreen())
    }

    @JavascriptInterface
    fun openInAppProduct(url: String?) {
        IapActivity.openScreen(context, IapScreen())
    }
}
