/*
 * Pairs a type label with a value of any kind, without Parcel support.
 */
package me.melsavex.common.model.main

data class InfoMate(
    val type: String,
    val value: Any
)
