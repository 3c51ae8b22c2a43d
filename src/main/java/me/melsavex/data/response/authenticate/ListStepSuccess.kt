/*
 * Four nullable fields default to null, so missing keys still deserialize.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.Serializable

@Serializable
data class ListStepSuccess(
    var id:String? = null,
    var title:String?=null,
    var status:Boolean?=null,
    var credit:Int?=null
)
