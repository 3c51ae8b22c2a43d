/*
 * Wraps a list of User rows under a single data field.
 */
package me.melsavex.common.model.main

import me.melsavex.common.table.User

data class ListUser(
    val data: List<User>
)
