/*
 * Holds one page of Explore entries with paging counts. limit is a String, while the counts are
 * Int.
 */
package me.melsavex.common.model.main

data class WhoLikedData(
    val data: List<Explore>,
    val limit: String,
    val totalPage: Int,
    val totalRecords: Int,
    val currentPage: Int
)
