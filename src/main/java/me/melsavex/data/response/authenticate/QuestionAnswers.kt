/*
 * Maps snake_case JSON keys onto mutable camelCase properties; each field is nullable with a null
 * default, so a missing key decodes as null.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class QuestionAnswers(
    @SerialName("total_question")
    var totalQuestion: Int? = null,
    @SerialName("answers")
    var answers: Int? = null,
    @SerialName("current_level")
    var currentLevel: String? = null,
    @SerialName("next_level")
    var nextLevel: String? = null,
    @SerialName("next_question")
    var nextQuestion: String? = null
)
