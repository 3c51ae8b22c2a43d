/*
 * When invoked, kind 0 hides the dialog and closes the invite screen; any other kind hides the
 * dialog, keeps the screen open and shows an error toast.
 */
package me

import android.widget.Toast
import kotlin.jvm.internal.Lambda
import me.melsavex.app.ui.invite.InviteActivity

class InviteActionLambda(
    val activity: InviteActivity,
    val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke(): Unit {
        return when (kind) {
            0 -> onSuccess()
            else -> onFailure()
        }
    }

    private fun onSuccess() {
        activity.hideDialog()
        activity.finish()
    }

    private fun onFailure() {
        activity.hideDialog()
        Toast.makeText(activity, "Invalid code", Toast.LENGTH_LONG).show()
    }
}
