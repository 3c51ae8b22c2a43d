/*
 * Holds four integer timing values (start, end, duration and status) read from a JSON object,
 * where any missing key becomes 0.
 */
package me.melsavex.common.model.main

import org.json.JSONObject

data class BoostExpiresTime(
    val start: Int,
    val end: Int,
    val duration: Int,
    val status: Int) {
    constructor(json: JSONObject) : this(
        start= json.optInt("start", 0),
        end= json.optInt("end", 0),
        duration= json.optInt("duration", 0),
        status= json.optInt("status", 0),
    )
}
