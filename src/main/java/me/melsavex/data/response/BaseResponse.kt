package me.melsavex.data.response

import bd.Serializable
import bd.SerialName

/**
 * Either field may be missing from the response; it then stays null.
 */
@Serializable
class BaseResponse<T>(
    val data: T? = null,
    @SerialName("error_code")
    val errorCode: Int? = null
)
