// Stands in for: the app's REST backend (see BackendServer.kt): the sign-up fields that the account
// keeps beyond the basic profile, its checks, and POST /api/me/update on the caller's profile.
package backend

import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ProfileUpdate {
    /**
     * The form of the birthday the app sends: the birthday step's MM/dd/yyyy, or the edit screen's
     * date dialog's unpadded M/d/yyyy (either is read by this one pattern).
     */
    private val BIRTHDAY = DateTimeFormatter.ofPattern("M/d/yyyy")

    /** The youngest and oldest age the registration allows. */
    private const val MIN_AGE = 18
    private const val MAX_AGE = 80

    /** Whole years from [birthday] (M/d/yyyy) to today, or null when it is not such a date. */
    fun ageOf(birthday: String?): Int? = runCatching {
        Period.between(LocalDate.parse(birthday!!.trim(), BIRTHDAY), LocalDate.now()).years
    }.getOrNull()

    /** Why a sign-up request cannot make an account (an empty name, a missing or under-age birthday), or null. */
    fun signUpError(request: JsonObject): String? {
        if (request.string("name").isNullOrBlank()) return "name is required"
        val age = ageOf(request.string("birthday")) ?: return "birthday must be a date (MM/dd/yyyy)"
        if (age < MIN_AGE || age > MAX_AGE) return "age must be between $MIN_AGE and $MAX_AGE"
        return null
    }

    /**
     * Keeps the rest of a sign-up request on the new account: the age, the device, and the reason,
     * relationship status and passions in its configs (where the app reads them).
     */
    fun applySignUp(account: Account, request: JsonObject) {
        val profile = account.profile
        profile.yearOld = ageOf(profile.birthday)
        account.signUpDevice = mapOf(
            "device_name" to request.string("device_name"),
            "device_uid" to request.string("device_uid"),
        )
        val passions = runCatching { request["passions"]!!.jsonArray }.getOrNull() ?: JsonArray(emptyList())
        profile.configs = merge(
            profile.configs,
            mapOf(
                "reason_here" to (request["reason_here"] ?: JsonNull),
                "relationship_status" to (request["relationship_status"] ?: JsonNull),
                "passions" to passions,
            ),
        )
    }

    /**
     * POST /api/me/update: the fields of the app's UpdateUserRequest (name, birthday, gender,
     * gender2, email, phone_number; a missing or null one is left as it is) or the public_profile
     * query flag. Returns why the update is refused, or null once it is applied.
     */
    fun apply(account: Account, body: String, query: Map<String, String>): String? {
        val request = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull() ?: JsonObject(emptyMap())
        val profile = account.profile
        request.string("name")?.let { if (it.isBlank()) return "name is required" }
        request.string("birthday")?.let { birthday ->
            val age = ageOf(birthday) ?: return "birthday must be a date (MM/dd/yyyy)"
            if (age < MIN_AGE || age > MAX_AGE) return "age must be between $MIN_AGE and $MAX_AGE"
        }
        request.string("name")?.let { profile.name = it }
        request.string("birthday")?.let {
            profile.birthday = it
            profile.yearOld = ageOf(it)
        }
        request.int("gender")?.let { profile.gender = it }
        request.int("gender2")?.let { profile.gender2 = it }
        request.string("email")?.let { profile.email = it }
        request.string("phone_number")?.let { profile.phoneNumber = it }
        query["public_profile"]?.toIntOrNull()?.let { profile.publicProfile = it }
        return null
    }

    /** [current] (the configs JSON text) with [changes] set. */
    private fun merge(current: String?, changes: Map<String, JsonElement>): String {
        val old = current?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
        return JsonObject((old ?: emptyMap()) + changes).toString()
    }

    private fun JsonObject.string(name: String): String? =
        (this[name] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull

    private fun JsonObject.int(name: String): Int? = (this[name] as? JsonPrimitive)?.intOrNull
}
