/*
 * Decodes a paged JSON list of ExploreResponse entries and maps it into WhoLikedData with non-null
 * defaults.
 */
package me.melsavex.data.response.main

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.melsavex.common.model.main.WhoLikedData

/**
 * Every field defaults to null, so absent keys still decode; the snake_case keys map through
 * SerialName.
 */
@Serializable
data class WhoLikedResponse(
    val data: List<ExploreResponse>? = null,
    val limit: String? = null,
    @SerialName("total_page") val totalPage: Int? = null,
    @SerialName("total_records") val totalRecords: Int? = null,
    @SerialName("current_page") val currentPage: Int? = null
) {
    /**
     * Each entry goes through its own convert(); a null list becomes empty and null counters
     * become 0, so a missing total_page gives totalPage 0.
     */
    fun convert(): WhoLikedData {
        return WhoLikedData(
            data = data?.map { it.convert() } ?: listOf(),
            limit = limit ?: "",
            totalPage = totalPage ?: 0,
            totalRecords = totalRecords ?: 0,
            currentPage = currentPage ?: 0

        )
    }
}
