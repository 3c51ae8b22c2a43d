package me.melsavex.data.request.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of POST /api/user/check: whether an account exists. [type] is "phone" (then [phoneNumber]
 * is the +CC number) or the social provider ("google", "facebook", "apple.com", "twitter.com"),
 * then [uid] is the signed-in Firebase user's uid.
 */
@Serializable
class CheckPhoneRequest(
    @SerialName("type") val type: String,
    @SerialName("phone_number") val phoneNumber: String,
    @SerialName("uid") val uid: String
)
