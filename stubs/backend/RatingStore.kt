// Stands in for: the profile-completion steps of the app's REST backend (the server behind
// base_url): the step_success list of a user's answer and the credits its rating steps give
// (/api/user/app_rating, /api/user/page_rating).
package backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import me.melsavex.data.response.authenticate.ListStepSuccess
import me.melsavex.data.response.authenticate.StepSuccess
import me.melsavex.data.response.authenticate.UserApiResponse

/** The user's configs (the JSON text the app saves) as an object, or null. */
fun configsOf(profile: UserApiResponse): JsonObject? =
    runCatching { Json.parseToJsonElement(profile.configs!!).jsonObject }.getOrNull()

/** The value under [key] in the user's configs, or null. */
fun configOf(profile: UserApiResponse, key: String): JsonPrimitive? =
    runCatching { configsOf(profile)?.get(key)?.jsonPrimitive }.getOrNull()

/** The bio the app saves in the user's configs (POST /api/user/config {"bio": ...}), or null. */
fun bioOf(profile: UserApiResponse): String? = configOf(profile, "bio")?.contentOrNull

class RatingStore {
    /** The completion steps in the order the profile lists them, with each step's reward. */
    private val steps = listOf(
        "photo_verifed" to "Verify your photo",
        "page_rating" to "Like our page",
        "update_bio" to "Write your bio",
        "verify_email" to "Verify your email",
        "add_photo" to "Add a photo",
        "add_phone_number" to "Add your phone number",
        "add_question" to "Answer the questions",
        "app_rating" to "Rate the app",
    )
    val stepCredit = 20

    /** The steps each user has rated (app_rating, page_rating), by uid. */
    private val rated = HashMap<String, MutableSet<String>>()

    /**
     * Sets the account's step list from its profile as it stands (a step is done once its part of
     * the profile is filled in, a rating step once the user rated) and the progress in percent.
     */
    @Synchronized
    fun refreshSteps(account: Account) {
        val profile = account.profile
        val done = rated[profile.uid].orEmpty()
        val list = steps.map { (id, title) ->
            val status = when (id) {
                "photo_verifed" -> profile.verifyAccountStatus == 2
                "update_bio" -> !bioOf(profile).isNullOrBlank()
                "verify_email" -> profile.verifyEmailStatus == 1
                "add_photo" -> profile.photos.isNotEmpty()
                "add_phone_number" -> !profile.phoneNumber.isNullOrEmpty()
                "add_question" -> (profile.questionAnswers?.answers ?: 0) > 0
                else -> id in done
            }
            ListStepSuccess(id = id, title = title, status = status, credit = stepCredit)
        }
        profile.stepSuccess = StepSuccess(ArrayList(list), list.count { it.status == true } * 100 / list.size)
    }

    /**
     * Marks a rating step ([stepId] app_rating or page_rating) done for the account; the first time
     * adds the step's credits to the account's balance, later ones add nothing.
     */
    @Synchronized
    fun rate(account: Account, stepId: String) {
        val uid = account.profile.uid!!
        if (rated.getOrPut(uid) { HashSet() }.add(stepId)) {
            account.profile.credits = (account.profile.credits ?: 0) + stepCredit
        }
        refreshSteps(account)
    }
}
