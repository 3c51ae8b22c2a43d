/*
 * Holds the integer code from a subscription reply, parsed by Gson.
 */
package me.melsavex.data.response.main

import com.google.gson.annotations.SerializedName as b_2

data class SubscriptionResponse(
    @b_2("code")
    val code: Int
)
