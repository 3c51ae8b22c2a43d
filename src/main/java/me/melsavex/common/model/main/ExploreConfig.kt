/*
 * Builds an explore configuration from a JSONObject: absent "old" or "location" objects become
 * null, and a missing gender becomes 0.
 */
package me.melsavex.common.model.main

import org.json.JSONObject

data class ExploreConfig(
    val old: Old?,
    val gender: Int,
    val location: Location?
) {
    constructor(json: JSONObject) : this(
        old = json.optJSONObject("old")?.let { Old(it) },
        gender = json.optInt("gender", 0),
        location = json.optJSONObject("location")?.let { Location(it) }
    )
}
