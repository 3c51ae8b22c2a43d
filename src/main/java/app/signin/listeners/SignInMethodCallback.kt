/*
 * Receives view-model results for the sign-in method screen, and the type code decides how the
 * single untyped argument is read. Instances form a chain: the fallback code checks status and
 * passes codes 4 and 5 to checkAccount. Code 4 then passes codes 0 and 1 to updateUser, and the
 * user or result code it returns decides the next screen. Each branch casts p1 to the type its
 * producer is expected to send, so a mismatched value throws.
 */
package app.signin.listeners

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.login.connection
import app.login.disconnect
import com.bumptech.glide.navigateSafely
import com.bumptech.glide.showMessage
import com.bumptech.glide.showToastMsg
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.login.signinMethod.SignInMethodFragment
import me.melsavex.common.table.User
import utils.openUrl

class SignInMethodCallback(val signInMethodFragment: SignInMethodFragment, val type: Int): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                // A detached fragment ignores the result entirely, and a null user only hides the
                // dialog.
                val user = p1 as User?
                if (signInMethodFragment.isAdded) {
                    signInMethodFragment.hideDialog()
                    if (user != null) {
                        // completeProfile picks the next step: 0 goes to account verification and
                        // 1 to the bio screen, while any other value stays here and drops the
                        // connection.
                        when(user.completeProfile) {
                            0 -> {
                                signInMethodFragment.findNavController().navigateSafely(ActionOnlyNavDirections(R.id.action_signInMethodFragment_to_verifyAccountFragment))
                            }
                            1 -> {
                                signInMethodFragment.findNavController().navigateSafely(ActionOnlyNavDirections(R.id.action_signInMethodFragment_to_inputBioFragment))
                            }
                            else -> {
                                signInMethodFragment.activity?.showMessage("")

                                if (signInMethodFragment.connection != null) {
                                    signInMethodFragment.connection?.disconnect()
                                }else {
                                    // the connection may not exist yet, so retry after a short delay
                                    signInMethodFragment.viewLifecycleOwner.lifecycleScope.launch {
                                        // The one retry is launched in the view lifecycle scope,
                                        // so it is cancelled if the view is destroyed first, and
                                        // the safe call skips a connection that is still null.
                                        delay(3000)
                                        signInMethodFragment.connection?.disconnect()
                                    }
                                }

                            }
                        }
                    }
                }

            }
            1 -> {
                if (signInMethodFragment.isAdded) {
                    signInMethodFragment.hideDialog()
                    // Here p1 is a result code, and any value other than RESULT_OK is also passed
                    // to getString, so it must be a valid string resource id.
                    if ((p1 as Int) != AppCompatActivity.RESULT_OK) {
                        signInMethodFragment.requireContext().showToastMsg(signInMethodFragment.getString(p1 as Int))
                    }
                }
            }
            2 -> {
                // True shows the progress dialog and false hides it.
                if (p1 as Boolean) {
                    signInMethodFragment.showDialog()
                } else {
                    signInMethodFragment.hideDialog()
                }
            }
            3 -> {
                // Values 1 and 2 open the privacy policy and terms of use pages; any other value
                // does nothing.
                when (p1 as Int) {
                    1 -> signInMethodFragment.requireContext().openUrl("https://app.example/privacy-policy/", signInMethodFragment.requireActivity().packageManager)
                    2 -> signInMethodFragment.requireContext().openUrl("https://app.example/terms-of-use/", signInMethodFragment.requireActivity().packageManager)
                }

            }
            4 -> {
                if (p1 as Boolean) {
                    signInMethodFragment.showDialog()

                    // The dialog stays up until callback 0 or 1 hides it, and each of them does so
                    // only while the fragment is added.
                    signInMethodFragment.viewModel.updateUser(SignInMethodCallback(signInMethodFragment, 0), SignInMethodCallback(signInMethodFragment, 1))
                } else {
                    signInMethodFragment.requireContext().showToastMsg(signInMethodFragment.getString(R.string.txt_error_occur))
                }
            }
            5 -> {
                // Only 520 selects the block-user text; every other code gets the generic error
                // text.
                if ((p1 as Int) == 520) {
                    signInMethodFragment.requireContext().showToastMsg(signInMethodFragment.getString(R.string.txt_block_user))
                }else {
                    signInMethodFragment.requireContext().showToastMsg(signInMethodFragment.getString(R.string.txt_error_occur))
                }

            }
            else -> {
                // Any code not matched above, including negative values, treats p1 as a status
                // flag.
                checkStatus(signInMethodFragment, p1 as Boolean)
            }
        }
    }

    /**
     * True starts the account check that feeds codes 4 and 5, and false sends the user to pick a
     * user name.
     */
    private fun checkStatus(signInMethodFragment: SignInMethodFragment, status: Boolean) {
        if (status) {
            signInMethodFragment.viewModel.checkAccount(SignInMethodCallback(signInMethodFragment, 4), SignInMethodCallback(signInMethodFragment, 5))
        } else {
            signInMethodFragment.findNavController().navigateSafely(ActionOnlyNavDirections(R.id.action_signInMethodFragment_to_inputUserNameFragment))
        }
    }


}
