/*
 * Decodes a profile config whose fields may all be absent and turns it into a ProfileConfig.
 */
package me.melsavex.data.response.main

import kotlinx.serialization.Serializable
import me.melsavex.common.model.main.ProfileConfig

@Serializable
data class ProfileConfigReponse(
    val image: String? = null,
    val passions: List<Int>? = null,
    val state: String? = null
) {
    /**
     * Absent values fall back to empty strings and an empty passions list.
     */
    fun convert() = ProfileConfig(image ?: "", passions ?: emptyList(), state ?: "")
}
