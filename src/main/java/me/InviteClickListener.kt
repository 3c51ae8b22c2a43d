/*
 * Handles clicks on the invite screen, and each listener's fixed action picks the behaviour. The
 * copy and share paths both read the binding's inviteText view at click time, so they pass on
 * whatever text the screen shows at that moment.
 */
package me

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import me.melsavex.app.ui.invite.InviteActivity

class InviteClickListener(
    val activity: InviteActivity,
    val action: Int,
) : View.OnClickListener {

    // 0 closes the screen, 1 copies the invite text, anything else shares it
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                // Copying replaces whatever the system clipboard held with a single plain-text
                // clip.
                val manager = activity.getSystemService("clipboard") as ClipboardManager
                manager.setPrimaryClip(
                    ClipData.newPlainText("Hullo invite", (activity.binding.inviteText as TextView).text),
                )
                Toast.makeText(activity, "Copy success", Toast.LENGTH_LONG).show()
            }
            else -> {
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.putExtra("android.intent.extra.TEXT", (activity.binding.inviteText as TextView).text)
                intent.type = "text/plain"
                // Wrapping the intent in a chooser makes the system ask the user to pick a target
                // app.
                activity.startActivity(Intent.createChooser(intent, null))
            }
        }
    }
}
