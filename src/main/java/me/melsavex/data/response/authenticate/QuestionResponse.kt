/*
 * Decodes a question list alongside an is_signup integer; convert() drops the flag and returns
 * only the converted questions.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import me.melsavex.common.model.Question

@Serializable
class QuestionResponse(
    @SerialName("is_signup")
    val isSignup: Int,
    @SerialName("data")
    val data: List<QuestionApi>
) {
    fun convert(): List<Question> {
        // Input order is kept, and an empty data list gives an empty result.
        return data.map { it.convert() }
    }
}
