/*
 * Wraps a typed payload and an error_code, both null when absent.
 */
package me.melsavex.data.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
class BaseResponse<T>(
    val data: T? = null,
    @SerialName("error_code")
    val errorCode: Int? = null
)
