/*
 * Serializable request body that holds just one integer id.
 */
package me.melsavex.data.request.main

import kotlinx.serialization.Serializable

@Serializable
class DeletePhotoRequest(
    val id: Int
)
