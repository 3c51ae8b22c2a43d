/*
 * Carries referral figures parsed by Gson, mapping snake-case JSON keys such as registered_friends
 * to camel-case properties.
 */
package me.melsavex.data.response.main

import com.google.gson.annotations.SerializedName as b_2

data class ReferralResponse(
    @b_2("ref") val ref: String,
    @b_2("registered_friends") val registeredFriends: Int,
    @b_2("earned") val earned: String?,
    @b_2("code") val code: String,
    @b_2("referral_user_code") val referralUserCode: String,
    @b_2("credit") val credit: Int
)
