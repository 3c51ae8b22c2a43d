/*
 * Serializable sign-up request body that pairs a Firebase ID token with personal, device and extra
 * profile fields, each under a snake_case JSON key. The secondary constructor builds it from a
 * SignUpModel and a token.
 */
package me.melsavex.data.request.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.melsavex.common.model.signup.SignUpModel

@Serializable
class SignUpFirebaseTokenRequest(
    //<editor-fold desc="Connection Information">
    @SerialName("firebase_id_token") val firebaseToken: String,
    //</editor-fold>

    // <editor-fold desc="Personal Information">
    @SerialName("name") val name: String,
    @SerialName("birthday") val birthday: String,
    @SerialName("phone_number") val phoneNumber: String,
    @SerialName("gender") val gender: Int,
    @SerialName("gender2") val gender2: Int,

    @SerialName("device_name") val deviceName: String,
    @SerialName("device_uid") val deviceUid: String,

    //</editor-fold>

    // <editor-fold desc="Extra Information">
    @SerialName("reason_here") val reasonHere: Int,
    @SerialName("relationship_status") val relationshipStatus: Int,
    @SerialName("passions") val passions: List<Int>
    // </editor-fold>
) {
    /**
     * Arguments map by position, so their order must follow the primary constructor's parameters.
     * The phone number comes from a fixed literal, not the model, and reason and relation fill
     * reason_here and relationship_status.
     */
    constructor(model: SignUpModel, token: String) : this(
        token,
        model.name,
        model.birthday,
        "",
        model.gender,
        model.gender2,
        model.deviceName,
        model.deviceUid,
        model.reason,
        model.relation,
        model.passions
    )
}
