/*
 * Pairs a user record with a percent value held as a String.
 */
package me.melsavex.common.model.main

data class UserMate(
    val percent: String, val user: UserData
)
