package app.callback

import android.content.Intent
import android.os.Bundle
import app.chat.GroupPeer
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.mate.MateActivity

/**
 * Int-switch callback of the mate screen that receives the chat's group id once the server has
 * opened the chat with the mate (POST /api/friend/chat/mate). Kind 1: "chat now" opens the chat
 * screen with the mate ([uid], [name], [avatar]) and closes the mate screen.
 */
class MateUpdateCallback(
    private val kind: Int,
    private val owner: Any,
    private val uid: String,
    private val name: String,
    private val avatar: String,
) : (String?) -> Unit {
    override fun invoke(groupId: String?) {
        when (kind) {
            else -> {
                // Only a MateActivity owner works here; any other owner throws ClassCastException.
                val activity = owner as MateActivity
                val intent = Intent(activity, ChatActivity::class.java)
                // The chat screen reads its peer as its BaseActivity screen.
                val screen = Bundle()
                // A null group id is passed on as an empty string; the peer's note is left null.
                screen.putParcelable("BaseActivityScreen", GroupPeer(uid, name, avatar, groupId ?: "", null))
                intent.putExtra("BaseActivityScreen", screen)
                activity.startActivity(intent)
                // Finishing after starting the chat keeps the mate screen off the back stack.
                activity.finish()
            }
        }
    }
}
