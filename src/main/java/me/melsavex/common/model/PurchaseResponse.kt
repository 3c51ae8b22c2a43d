/*
 * Pairs a purchase id with its purchase token, both strings.
 */
package me.melsavex.common.model

data class PurchaseResponse(
    val purchaseId: String,
    val purchaseToken: String,
)
