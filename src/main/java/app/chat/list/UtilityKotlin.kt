package app.chat.list

import android.content.Context
import android.content.Intent
import app.chat.GroupPeer
import app.event.EventPayload
import me.melsavex.app.ui.chat.ChatActivity

/**
 * Holds no state, so one shared object serves every caller.
 */
object UtilityKotlin {
    /** The chat screen with the peer [uid] in the group [groupId]; the screen reads it as its BaseActivity screen. */
    fun createIntent(context: Context, uid: String, name: String, avatar: String, groupId: String, note: String?): Intent {
        val intent = Intent(context, ChatActivity::class.java)
        // The note may be null; the peer, name, avatar and group id are always set.
        EventPayload.putScreen(intent, GroupPeer(peerId = uid, name = name, avatar = avatar, groupId = groupId, note = note))
        return intent
    }
}
