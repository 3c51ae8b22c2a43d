/*
 * Gson-mapped reply whose JSON "data" array fills the list of UserNearBy entries.
 */
package me.melsavex.data.response.main

import com.google.gson.annotations.SerializedName as b_2

data class NearbyResponse (
    @b_2("data")
    val data: List<UserNearBy>
)
