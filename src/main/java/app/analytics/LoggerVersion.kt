package app.analytics

import java.util.concurrent.atomic.AtomicBoolean

/** Whether Play Billing's service is connected, as the purchase-logging proxy (BillingListenerProxy mode 0) records it. */
object LoggerVersion {
    /**
     * The same instance is always returned, so every caller sets and reads one flag.
     */
    private val connected = AtomicBoolean(false)

    @JvmStatic
    fun serviceConnected(): AtomicBoolean = connected
}
