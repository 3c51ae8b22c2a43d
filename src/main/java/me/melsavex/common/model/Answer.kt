/*
 * Parcelable answer pairing a Long id with a title string.
 */
package me.melsavex.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class Answer(val id: Long, val title: String) : Parcelable
