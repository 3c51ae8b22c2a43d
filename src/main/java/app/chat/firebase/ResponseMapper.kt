/*
 * Maps a raw response to the value a caller wants, using an integer kind fixed at construction.
 * invoke switches on that kind. Some kinds read a ResponseBody as JSON through Gson or org.json,
 * some call a DTO's own convert method, and the rest return a constant or Unit. The companion
 * holds one shared instance for each kind, and several kinds share one branch.
 */
package app.chat.firebase

import com.google.gson.Gson
import me.melsavex.common.model.main.ListUser
import me.melsavex.common.model.main.UserMate
import me.melsavex.common.table.User
import me.melsavex.data.response.authenticate.QuestionResponse
import me.melsavex.data.response.authenticate.UserApiResponse
import me.melsavex.data.response.chat.AgoraTokenResponse
import me.melsavex.data.response.main.ExploreResponse
import me.melsavex.data.response.main.NearbyResponse
import me.melsavex.data.response.main.NewNotificationTokenResponse
import me.melsavex.data.response.main.ReferralResponse
import me.melsavex.data.response.main.WhoLikedResponse
import okhttp3.ResponseBody
import org.json.JSONObject

class ResponseMapper(private val type: Int) : (Any?) -> Any? {

    override fun invoke(response: Any?): Any? {
        return when (type) {
            // Returning Unit lets kinds 0 and 1 serve as cancellation handlers that ignore their
            // Throwable.
            0, 1 -> { /* ON_ERROR_LOG / ON_ERROR_IGNORE — no-op */ }

            // A missing body gives an empty string; a body without group_id makes getString throw
            // a JSONException.
            2, 3 -> extractGroupId(response as? ResponseBody)

            // string() consumes the body, so the same ResponseBody can't be read a second time.
            4 -> (response as? ResponseBody)?.let {
                Gson().fromJson(it.string(), UserMate::class.java)
            }
            // Kinds 5 and 6 use a hard cast and !!, so a null response or one that isn't a
            // ResponseBody throws instead of giving null.
            5, 6 -> (response as ResponseBody?)!!
            7 -> (response as? AgoraTokenResponse)?.convert()
            // Any response that isn't a UserApiResponse gives null.
            8, 20, 22, 23, 13 -> toLocalUser(response as? UserApiResponse)

            // A null response or one that isn't a list gives an empty list.
            9, 12, 17 -> mapExploreList(response as? List<ExploreResponse>?)
            21 -> parseReferral(response as? ResponseBody)
            10, 11 -> parseNearbyUsers(response as? ResponseBody)
            // Kinds 14 and 21 take the same referral parse.
            14 -> parseReferral(response as? ResponseBody)
            15 -> (response as? QuestionResponse)?.convert()
            16 -> (response as? ExploreResponse)?.convert()
            18 -> (response as? WhoLikedResponse)?.convert()
            19 -> true
            // PARSE_NULL_USER / PARSE_NULL_FRIEND: the answered user, or null without one.
            24, 25 -> toLocalUser(response as? UserApiResponse)
            26 -> { } // PARSE_FRIEND_DONE — void action
            // Gives false when the response isn't a token response or has no status.
            27 -> (response as? NewNotificationTokenResponse)?.status ?: false
            28 -> true         // PARSE_BOOLEAN_TRUE
            29 -> { }          // PARSE_UNIT
            else -> { }
        }
    }
    private fun extractGroupId(response: ResponseBody?): String =
        response?.let { JSONObject(it.string()).getString("group_id").toString() } ?: ""

    private fun toLocalUser(
        dto: UserApiResponse?
    ): User? = dto?.convertToLocalUser()

    private fun parseNearbyUsers(
        response: ResponseBody?
    ): List<*> {
        val gson = Gson()
        val json = response?.string()
        // Only kinds 10 and 11 reach here: kind 10 returns ListUser.data as it is, and kind 11
        // converts each NearbyResponse entry.
        return if (type == 10) {
            // ListUser payload
            gson.fromJson(json, ListUser::class.java).data
        } else {
            // NearbyResponse payload, converted per user
            gson.fromJson(json, NearbyResponse::class.java).data.map { it.convert() }
        }
    }

    /**
     * Gson returns null for a null JSON string, so a missing body yields null.
     */
    private fun parseReferral(response: ResponseBody?): ReferralResponse? =
        Gson().fromJson(response?.string(), ReferralResponse::class.java)

    private fun mapExploreList(response: List<ExploreResponse>?): List<*> =
        response?.map { it.convert() } ?: emptyList<ExploreResponse>()

    /**
     * A constant's behaviour comes from the branch its kind reaches in invoke. For example,
     * PARSE_USER_MATE (3) extracts a group id and PARSE_AGORA_TOKEN (17) maps an explore list.
     */
    companion object {
        val ON_ERROR_LOG = ResponseMapper(0)
        val ON_ERROR_IGNORE = ResponseMapper(1)

        val PARSE_GROUP_ID = ResponseMapper(2)
        val PARSE_USER_MATE = ResponseMapper(3)
        val PARSE_TOKEN = ResponseMapper(4)
        val PARSE_QUESTION = ResponseMapper(5)
        val PARSE_EXPLORE = ResponseMapper(6)
        val PARSE_WHO_LIKED = ResponseMapper(7)
        val PARSE_POST_ANSWER = ResponseMapper(8)
        val PARSE_NEARBY = ResponseMapper(9)

        val PARSE_LIST_USER = ResponseMapper(10)
        val PARSE_REFERRAL = ResponseMapper(11)
        val PARSE_FRIEND = ResponseMapper(12)
        val PARSE_NOTIFICATION_TOKEN = ResponseMapper(13)
        val PARSE_USER_API = ResponseMapper(14)
        val PARSE_USER_NEARBY = ResponseMapper(15)
        val PARSE_EXPLORE_ITEM = ResponseMapper(16)
        val PARSE_AGORA_TOKEN = ResponseMapper(17)
        val PARSE_WHO_LIKED_LIST = ResponseMapper(18)
        val PARSE_EMPTY = ResponseMapper(19)
        val PARSE_USER_LOCAL = ResponseMapper(20)
        val PARSE_REFERRAL_ITEM = ResponseMapper(21)
        val PARSE_USER_DATA = ResponseMapper(22)
        val PARSE_FRIEND_LIST = ResponseMapper(23)
        val PARSE_NULL_USER = ResponseMapper(24)
        val PARSE_NULL_FRIEND = ResponseMapper(25)
        val PARSE_FRIEND_DONE = ResponseMapper(26)
        val PARSE_NOTIFICATION_STATUS = ResponseMapper(27)
        val PARSE_BOOLEAN_TRUE = ResponseMapper(28)
        val PARSE_UNIT = ResponseMapper(29)
    }
}
