package extensions

import com.android.billingclient.api.BillingClient

/** True when the connected Play Billing client reports subscriptions as a supported feature. */
fun BillingClient.isSubscriptionSupported(): Boolean =
    isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode ==
        BillingClient.BillingResponseCode.OK
