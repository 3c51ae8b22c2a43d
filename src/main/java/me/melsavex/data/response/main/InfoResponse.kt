/*
 * Serializable info reply that convert() maps into the Info model.
 */
package me.melsavex.data.response.main

import kotlinx.serialization.Serializable
import me.melsavex.common.model.main.Info

@Serializable
data class InfoResponse (
    val type: String? = null,
    val value: String? = null
) {
    /**
     * A null type or value becomes an empty string, so Info never receives null.
     */
    fun convert(): Info {
        return Info(
            type ?: "",
            value ?: ""
        )
    }
}
