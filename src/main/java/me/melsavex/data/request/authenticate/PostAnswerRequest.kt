package me.melsavex.data.request.authenticate

import kotlinx.serialization.Serializable

/** The answers chosen for one question. */
@Serializable
class PostAnswerRequest(
    val question_id: Int,
    val answers: List<Int>
)
