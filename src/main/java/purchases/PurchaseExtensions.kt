package purchases

import com.android.billingclient.api.Purchase

/** The product a purchase is for: its first product id, or "" for a purchase without one. */
fun Purchase.productId(): String = products.firstOrNull() ?: ""
