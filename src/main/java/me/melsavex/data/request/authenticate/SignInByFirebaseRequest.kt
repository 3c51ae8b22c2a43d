package me.melsavex.data.request.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Signs in with the Firebase ID token of the signed-in Firebase user and the account's e-mail. */
@Serializable
class SignInByFirebaseRequest(
    @SerialName("firebase_id_token") val firebaseToken: String,
    @SerialName("email") val email: String,
    @SerialName("password") val password: String,
    @SerialName("device_uid") val deviceUid: String,
    @SerialName("app_version") val appVersion: String
)
