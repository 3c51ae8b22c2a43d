package me.melsavex.common.model.main

/**
 * A token for joining an Agora channel; uid is the numeric Agora user id as text.
 */
data class AgoraToken(
    val accessToken: String,
    val uid: String
)
