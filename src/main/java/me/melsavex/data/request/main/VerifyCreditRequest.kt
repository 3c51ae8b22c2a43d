package me.melsavex.data.request.main

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A credit purchase for the backend to verify with Google Play. */
@Serializable
class VerifyCreditRequest(
    @SerialName("package_name") val packageName: String,
    @SerialName("product_id") val productId: String,
    @SerialName("purchase_token") val purchaseToken: String
)
