/*
 * Holds body measurements as plain, centimetre-suffixed and inch-suffixed strings, plus two
 * integer flags, all read from a JSON object.
 */
package me.melsavex.common.model.main

import org.json.JSONObject

data class Body(
    var hip: String,
    var bust: String,
    val pulic: Int,
    var waist: String,
    var bust_cm: String,
    var waist_cm: String,
    var hip_cm: String,
    var bust_in: String,
    var waist_in: String,
    var hip_in: String,
    var `public`: Int) {
    /**
     * Every key is optional: a missing key gives an empty string for each measurement and 1 for
     * both pulic and public.
     */
    constructor(json: JSONObject) : this(
        hip= json.optString("hip",""),
        bust= json.optString("bust",""),
        pulic= json.optInt("pulic", 1),
        waist= json.optString("waist",""),
        bust_cm= json.optString("bust_cm",""),
        waist_cm= json.optString("waist_cm",""),
        hip_cm= json.optString("hip_cm",""),
        bust_in= json.optString("bust_in",""),
        waist_in= json.optString("waist_in",""),
        hip_in= json.optString("hip_in",""),
        `public` = json.optInt("public",1)
    )
}
