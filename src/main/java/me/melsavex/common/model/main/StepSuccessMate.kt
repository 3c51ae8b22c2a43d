/*
 * Pairs a list of StepMate records with one integer progress value.
 */
package me.melsavex.common.model.main

data class StepSuccessMate(
    val list: List<StepMate>,
    val progress: Int
)
