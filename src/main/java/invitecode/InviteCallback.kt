package invitecode

import android.widget.Toast
import me.melsavex.app.R
import me.melsavex.app.ui.invite.InviteActivity

/**
 * The end of an invite code submission: kind 0 for success, which clears the entered code, and
 * any other kind for failure. Both hide the progress dialog and say how it went.
 */
class InviteCallback(private val activity: InviteActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        activity.hideDialog()
        if (kind == 0) {
            activity.binding.editInviteCode.setText("")
            Toast.makeText(activity, R.string.invite_code_applied, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, R.string.invite_code_failed, Toast.LENGTH_LONG).show()
        }
    }
}
