/*
 * Parcelable question with id, title, a Long type and its answers.
 */
package me.melsavex.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Question(
    val id: Long,
    val title: String,
    val type: Long,
    val answers: List<Answer>
) : Parcelable
