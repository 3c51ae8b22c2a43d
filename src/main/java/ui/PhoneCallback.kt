package ui

import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.login.inputPhoneNumber.InputPhoneNumberFragment

/**
 * The phone input screen's results: kind 0 takes the loading flag (shows or hides the progress
 * dialog); any other kind takes an error, a string resource id or -1 for the generic message.
 */
class PhoneCallback(private val fragment: InputPhoneNumberFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if (value == true) fragment.showDialog() else fragment.hideDialog()
            else -> {
                // An error can arrive after the screen has gone, when requireContext would throw.
                if (!fragment.isAdded) return
                fragment.hideDialog()
                // The error must be a Number. Values above -1 are string resource ids, and -1 or
                // lower gives the generic message.
                val message = (value as Number).toInt()
                d_2.w0(fragment.requireContext(), fragment.getString(if (message > -1) message else R.string.txt_error_occur))
            }
        }
    }
}
