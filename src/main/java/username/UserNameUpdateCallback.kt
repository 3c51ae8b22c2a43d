package username

import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.common.table.User

/**
 * The answer to a profile update sent from the user-name step of a signed-in user: kind 0 the
 * e-mail, 1 the name, 2 the phone number. The loading dialog goes in every case; a saved user is
 * handed to the main activity and the step closes. A failed update (null) leaves the step open.
 */
class UserNameUpdateCallback(private val fragment: InputUserNameFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // The dialog is hidden before the null check, so a failed update doesn't leave it up.
        fragment.hideDialog()
        val user = result as User? ?: return
        fragment.user = user
        fragment.mainActivity?.updateUser(user)
        if (kind == 1) fragment.onNameEntered(user.name)
        fragment.onUserUpdated(user)
        // The answer can come after the step has left, when parentFragmentManager would throw.
        if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
    }
}
