/*
 * Serializable id and title pair that convert copies field for field into an Answer.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable
import me.melsavex.common.model.Answer

@Serializable
data class AnswerApi(
    val id: Long,
    val title: String
) {
    fun convert(): Answer {
        return Answer(
            id = id,
            title = title
        )
    }
}
