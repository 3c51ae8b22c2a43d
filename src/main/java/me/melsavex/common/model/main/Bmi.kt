package me.melsavex.common.model.main

import org.json.JSONObject

/**
 * Height and weight as entered, with their per-unit forms; public is 1 when shown on the profile.
 */
data class Bmi(
    var weight: String,
    var `public`: Int,
    var tall: String,
    var weight_kg: String,
    var weight_lb: String,
    var tall_cm: String,
    var tall_ft: String) {
    /**
     * Missing keys read as empty strings, and a missing public reads as 1, so the profile shows
     * it.
     */
    constructor(json: JSONObject) : this(
        weight = json.optString("weight", ""),
        `public` = json.optInt("public", 1),
        tall = json.optString("tall", ""),
        weight_kg = json.optString("weight_kg", ""),
        weight_lb = json.optString("weight_lb", ""),
        tall_cm = json.optString("tall_cm", ""),
        tall_ft = json.optString("tall_ft", "")
    )
}
