/*
 * Mirrors billing listener callbacks, received through reflection, into the shared
 * LoggerVersion.serviceConnected() flag. Setup-finished sets the flag to true and
 * service-disconnected sets it to false. EventPayload.queryPurchasesOnce reads this flag before it
 * issues any query.
 */
package app.bridge2

import app.crash.ViewSafety
import app.analytics.LoggerVersion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class BillingListenerProxy(@JvmField val mode: Int) : InvocationHandler {

    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        // Only mode 0 reacts. Any other mode just consults isShielded, discards the result and
        // ignores the call.
        when (mode) {
            0 -> {
                if (!ViewSafety.isShielded(this)) {
                    try {
                        if (method.name == "onBillingSetupFinished") {
                            LoggerVersion.serviceConnected().set(true)
                        } else if (method.name.equals("onBillingServiceDisconnected", false)) {
                            LoggerVersion.serviceConnected().set(false)
                        }
                    } catch (t: Throwable) {
                        ViewSafety.shieldThrowable(this, t)
                    }
                }
            }
            else -> ViewSafety.isShielded(this)
        }
        // Every proxied method returns null, whatever its name or mode.
        return null
    }
}
