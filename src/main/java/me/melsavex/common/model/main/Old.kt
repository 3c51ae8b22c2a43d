/*
 * Pair of integers read from JSON; to defaults to 18 and from to 50.
 */
package me.melsavex.common.model.main

import org.json.JSONObject

data class Old(
    val to: Int,
    val from: Int
) {
    constructor(json: JSONObject) : this(
        to = json.optInt("to", 18),
        from = json.optInt("from", 50)
    )
}
