/*
 * Builds a Configs value from a JSON object: each nested object is parsed by its own type only
 * when present and is otherwise left null, int fields accept numbers or numeric strings, and
 * passions become a list of ints. getConfigFromJsonString is the entry point for raw text and
 * returns null rather than throwing.
 */
package me.melsavex.common.model.main

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class Configs(
    val bio: String,
    var bmi: Bmi?,
    var body: Body?,
    var unit: me.melsavex.common.model.main.Unit?,
    val explore: ExploreConfig?,
    var mood_state: Int,
    var reason_here: Int,
    var relationship_status: Int,
    var passions: List<Int>,
    val boost_expires_time: BoostExpiresTime?,
    val boost_times: Int
    ) {
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
        json.optString("bio", ""),
        if (json.optJSONObject("bmi") == null) null else Bmi(json.optJSONObject("bmi")),
        if (json.optJSONObject("body") == null) null else Body(json.optJSONObject("body")),
        if (json.optJSONObject("unit") == null) null else me.melsavex.common.model.main.Unit(json.optJSONObject("unit")),
        if (json.optJSONObject("explore") == null) null else ExploreConfig(json.optJSONObject("explore")),
        getIntFromString(json, "mood_state"),
        getIntFromString(json, "reason_here"),
        getIntFromString(json, "relationship_status"),
        getPassions(json),
        if (json.optJSONObject("boost_expires_time") == null) null else BoostExpiresTime(json.optJSONObject("boost_expires_time")),
        getIntFromString(json, "boost_times")
    )
    companion object {
        // The value may arrive either as a number or as a numeric string.
        private fun getIntFromString(json: JSONObject, key: String): Int{
            // A zero here means the key is absent, non-numeric or really 0, so the text form is
            // checked to tell these apart.
            if (json.optInt(key, 0) == 0) {
                if (json.optString(key, "").isEmpty()) {
                    return 0
                } else {
                    // Non-numeric text such as "abc" makes toInt throw NumberFormatException,
                    // which aborts the whole constructor.
                    return json.optString(key, "0").toInt()
                }
            } else {
                return json.optInt(key, 0)
            }
        }
        private fun getPassions(json: JSONObject): List<Int> {
            var passions: JSONArray? = null
            val res = mutableListOf<Int>()
            passions = json.optJSONArray("passions")
            if(passions != null) {
                for (i in 0 until passions.length()) {
                    // Elements that are not integers become 0, so the list keeps the same length
                    // as the array.
                    res.add(passions.optInt(i, 0))
                }
            }
            return res
        }
        fun getConfigFromJsonString(jsonStr: String?): Configs? {
            if (jsonStr.isNullOrEmpty())
                return null
            return try {
                val jsonObject = JSONObject(jsonStr)
                Configs(jsonObject)
            } catch (e: Exception) {
                null
            }
        }
    }
}
