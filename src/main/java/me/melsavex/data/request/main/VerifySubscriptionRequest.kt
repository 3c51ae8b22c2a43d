package me.melsavex.data.request.main

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A subscription purchase for the backend to verify with Google Play. */
@Serializable
class VerifySubscriptionRequest(
    @SerialName("product_id") val productId: String,
    @SerialName("purchase_token") val purchaseToken: String
)
