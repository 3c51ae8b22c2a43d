/*
 * Holds four text values, built either directly or from a JSONObject.
 */
package me.melsavex.common.model.main

import org.json.JSONObject

data class Unit(
    val body: String,
    val height: String,
    val weight: String,
    val distance: String,
) {
    /**
     * optString fills any missing key with an empty string, so absent fields never throw.
     */
    constructor(json: JSONObject) : this(
        json.optString("body", ""),
        json.optString("height", ""),
        json.optString("weight", ""),
        json.optString("distance", ""),
    )
}
