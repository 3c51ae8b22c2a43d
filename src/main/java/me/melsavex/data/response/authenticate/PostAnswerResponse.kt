/*
 * Carries one non-null status flag; decoding fails when it's missing.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable

@Serializable
class PostAnswerResponse (
    val status : Boolean
)
