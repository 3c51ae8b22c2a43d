/*
 * Decodes a question and its nested answers from JSON, then converts both into the common Question
 * model.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable
import me.melsavex.common.model.Question

@Serializable
data class QuestionApi(
    val id: Long,
    val title: String,
    val type: Long,
    val answers: List<AnswerApi>
) {
    fun convert(): Question {
        // Arguments are positional, so their order must match Question's constructor.
        return Question(
            id,
            title,
            type,
            answers.map { it.convert() }
        )
    }
}
