package me.melsavex.data.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * One store product as the screens show it: its id and its price text. A subscription's price is
 * the last pricing phase of its first offer (the full recurring price, after any discount phase);
 * an in-app product's is its one-time price.
 */
class BillingProduct(val productDetails: ProductDetails) {
    val productId: String get() = productDetails.productId

    val productType: String get() = productDetails.productType

    /**
     * This uses the first offer only. It is null for in-app products, which have no subscription
     * offers.
     */
    val offerToken: String?
        get() = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken

    val formatPrice: String
        get() = if (productType == BillingClient.ProductType.SUBS) {
            // For example, with phases [discounted first month, full monthly price], the full
            // monthly price is shown. The result is empty when there are no phases.
            productDetails.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice ?: ""
        } else {
            productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
        }

    val price: String get() = formatPrice
}
