// Stands in for: the app's REST backend's GET /api/agora/token (Agora RTC token for a call's
// channel). Temporary for the video-call branch; the voice-call branch's CallStore serves the same
// endpoint, and a merge keeps one of the two.
package backend

import me.melsavex.data.response.chat.AgoraTokenResponse
import java.security.MessageDigest

object VideoTokenStub {
    /**
     * The caller's token for `channel`: the caller's numeric id is the Agora uid, and the token is a
     * digest of channel and uid (no Agora service checks it). Null without a channel.
     */
    fun token(caller: Account, query: Map<String, String>): AgoraTokenResponse? {
        val channel = query["channel"]?.takeIf { it.isNotEmpty() } ?: return null
        val uid = caller.profile.id.toString()
        val digest = MessageDigest.getInstance("SHA-256").digest("${query["type"]}:$channel:$uid".toByteArray())
        return AgoraTokenResponse(token = digest.joinToString("") { "%02x".format(it) }, uid = uid)
    }
}
