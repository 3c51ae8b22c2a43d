package me.melsavex.data.request.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Asks the backend whether a phone number already belongs to an account. */
@Serializable
class CheckPhoneRequest(
    @SerialName("phone_number") val phoneNumber: String,
    @SerialName("country_iso") val countryIso: String,
    @SerialName("iso_code") val isoCode: String
)
