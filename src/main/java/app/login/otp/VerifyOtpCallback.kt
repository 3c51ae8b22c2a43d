/*
 * Serves as one callback type for the OTP verification fragment and picks its behaviour by kind.
 * Kinds 0 and 3 take a Boolean; kind 2 shows or hides the fragment's dialog; kind 1 and any other
 * kind take a numeric error code. Kind 3 ignores its value and starts fragment.viewModel.signIn,
 * passing a kind 0 callback for the result and a kind 1 callback for errors.
 */
package app.login.otp

import androidx.lifecycle.lifecycleScope
import app.login.connect
import app.login.connection
import com.bumptech.glide.d_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.login.verifyOtp.VerifyOtpFragment

internal class VerifyOtpCallback(
    private val fragment: VerifyOtpFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> handleResult(p1 as Boolean)
            3 -> handleResult(p1 as Boolean)
            1 -> handleError((p1 as Number).toInt())
            2 -> {
                val p1 = p1 as Boolean
                if (p1) fragment.showDialog() else fragment.hideDialog()
            }
            else -> handleError((p1 as Number).toInt())
        }
    }

    private fun handleResult(value: Boolean) {
        when (kind) {
            0 -> {
                if (value) {
                    d_2.d0(fragment.requireActivity(), "")
                    // With a connection present, it connects and finishes the activity at once;
                    // otherwise it waits and tries once more, finishing even if the connection is
                    // still null.
                    if (fragment.connection != null) {
                        fragment.connection?.connect()
                        fragment.requireActivity().finish()
                    } else {
                        // Not available yet: try again after a short delay
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            // The wait runs in the view lifecycle scope, so it is cancelled, and
                            // finish skipped, if the fragment's view is destroyed first.
                            delay(3000L)
                            fragment.connection?.connect()
                            fragment.requireActivity().finish()
                        }
                    }
                } else {

                    d_2.w0(
                        fragment.requireContext(),
                        fragment.getString(R.string.txt_error_occur)
                    )
                }
            }
            else -> { //case 3
                // Reached for kind 3 whatever the Boolean value was.
                fragment.viewModel.signIn(
                    VerifyOtpCallback(fragment, 0),
                    VerifyOtpCallback(fragment, 1),
                )
            }
        }
    }

    private fun handleError(p1: Int) {
        // Kind 1, the error callback given to signIn, maps code 520 to the blocked-user message
        // and every other code to the generic error.
        if (kind == 1) d_2.w0(
            fragment.requireContext(),
            fragment.getString(
                if (p1 == 520) R.string.txt_block_user else R.string.txt_error_occur
            )
        ) else {
            // Other kinds hide the dialog and use a code above -1 as a string resource id; -1 or
            // below falls back to the generic error.
            fragment.hideDialog()
            d_2.w0(
                fragment.requireContext(),
                fragment.getString(if (p1 > -1) p1 else R.string.txt_error_occur)
            )
        }
    }
}
