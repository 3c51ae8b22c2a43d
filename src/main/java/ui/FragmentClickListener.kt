package ui

import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.InputPhoneToVerifyOtpAction
import com.bumptech.glide.navigateSafely
import me.melsavex.app.ui.loginRegister.login.inputPhoneNumber.InputPhoneNumberFragment

/**
 * The phone input screen's buttons: kind 0 goes back; kind 1 sends the SMS code to the entered
 * number (with the picked country's code) and opens the code screen with its verification id.
 */
class FragmentClickListener(private val fragment: InputPhoneNumberFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.activity?.onBackPressed()
            else -> {
                // Spaces around the number are trimmed before the empty check.
                val rawPhone = fragment.binding.searchView.text.toString().trim()
                // An empty number sends nothing and shows no error.
                if (rawPhone.isEmpty()) return
                val phoneCode = fragment.binding.secondaryList.selectedCountryCode
                fragment.viewModel.sendOtp(
                    rawPhone,
                    phoneCode,
                    fragment.requireActivity(),
                    { verifyId, phone ->
                        if (fragment.isAdded) {
                            // The code can arrive after the screen has closed, and
                            // findNavController throws on a detached fragment. The isAdded check
                            // skips navigation then.
                            fragment.findNavController().navigateSafely(InputPhoneToVerifyOtpAction(verifyId, phone))
                        }
                    },
                    PhoneCallback(fragment, 1)
                )
            }
        }
    }
}
