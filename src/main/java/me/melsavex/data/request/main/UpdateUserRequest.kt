/*
 * Serializable request body with six nullable profile fields, two of them Int.
 */
package me.melsavex.data.request.main

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only phoneNumber is renamed, to phone_number; the other keys keep their property names.
 */
@Serializable
class UpdateUserRequest(
    val name: String?,
    val birthday: String?,
    val gender: Int?,
    val gender2: Int?,
    val email: String?,
    @SerialName("phone_number")
    val phoneNumber: String?
)
