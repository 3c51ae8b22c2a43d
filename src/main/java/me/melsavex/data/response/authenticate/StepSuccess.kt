/*
 * Both fields have defaults, so either may be missing when decoded.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable

@Serializable
data class StepSuccess(
    var list: ArrayList<ListStepSuccess> = arrayListOf(),
    var progress : Int? = null
)
