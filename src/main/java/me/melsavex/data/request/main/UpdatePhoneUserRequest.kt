/*
 * Serializable request body with one nullable phone number, keyed as phone_number.
 */
package me.melsavex.data.request.main

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpdatePhoneUserRequest(
    @SerialName("phone_number")
    val phoneNumber: String?
)
