/*
 * Location record holding coordinates, a name, and the string fields max and unit.
 */
package me.melsavex.common.model.main

import org.json.JSONObject

data class Location(
    val id: Int,
    val lat: Double,
    val lng: Double,
    val max: String,
    val name: String,
    val unit: String
) {
    /**
     * A missing or unconvertible key falls back to 0, 0.0 or an empty string instead of throwing.
     */
    constructor(json: JSONObject)
            : this(
        id = json.optInt("id", 0),
        lat = json.optDouble("lat", 0.0),
        lng = json.optDouble("lng", 0.0),
        max = json.optString("max", ""),
        name = json.optString("name", ""),
        unit = json.optString("unit", "")
    )
}
