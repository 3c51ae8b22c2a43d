/*
 * Immutable record of one step: its id, title, boolean status and integer credit.
 */
package me.melsavex.common.model.main

data class StepMate(
    val id: String,
    val title: String,
    val status: Boolean,
    val credit: Int
)
