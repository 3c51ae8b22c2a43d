/*
 * Mutable type and value strings, each null when absent from input.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable

@Serializable
data class InfoList(
    var type: String? = null,
    var value: String? = null
)
