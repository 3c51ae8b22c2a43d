// Stands in for: the call side of the app's REST backend: GET /api/agora/token (type=rtc, channel,
// receiver, video), which hands out the token a client joins an Agora channel with and rings the
// receiver through a push (the FCM data message of type "7" that FirebaseMessageReceiver reads).
package backend

import java.util.UUID

/** One token handed out: who asked it, for which channel, and the Agora uid it joins with. */
class CallToken(val token: String, val uid: Int, val channel: String, val userUid: String, val video: Int)

/** A push the backend sent: the receiver's uid and the push's data. */
class SentPush(val receiverUid: String, val data: Map<String, String>)

class CallStore(private val users: UserStore) {
    val tokens = mutableListOf<CallToken>()

    /** The pushes sent, oldest first; a test delivers them to the receiver's messaging service. */
    val pushes = mutableListOf<SentPush>()

    /**
     * A token for [caller] on [channel]. The caller joins with its profile id as its Agora uid. With a
     * [receiver] that is a stored user other than the caller, the receiver gets the incoming-call
     * push (type "7") with the caller's name and photo, and video "1" for a video call.
     */
    @Synchronized
    fun token(caller: Account, type: String, channel: String, receiver: String?, video: Int): CallToken? {
        if (type != "rtc" || channel.isEmpty()) return null
        val userUid = caller.profile.uid!!
        // The Agora uid is the caller's numeric profile id, the same for all its tokens.
        val uid = caller.profile.id!!
        val token = CallToken("$type-${UUID.randomUUID()}", uid, channel, userUid, video)
        tokens += token
        val callee = receiver?.takeIf { it.isNotEmpty() && it != userUid }?.let { users.byUid(it) }
        if (callee != null) {
            pushes += SentPush(
                callee.profile.uid!!,
                mapOf(
                    "type" to "7",
                    "sender" to userUid,
                    "channel_id" to channel,
                    "name" to (caller.profile.name ?: ""),
                    "avatar" to (caller.profile.photo ?: ""),
                    "video" to video.toString(),
                )
            )
        }
        return token
    }
}
