package me.melsavex.data.request.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of POST /api/user/signin: the Firebase ID token of the signed-in user, this device, the
 * device's push token and the app version ("1.3.4").
 */
@Serializable
class SignInByFirebaseRequest(
    @SerialName("firebase_id_token") val firebaseToken: String,
    @SerialName("device_name") val deviceName: String,
    @SerialName("device_uid") val deviceUid: String,
    @SerialName("device_token") val deviceToken: String,
    @SerialName("version") val version: String
)
