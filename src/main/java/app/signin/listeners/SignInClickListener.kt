/*
 * Handles taps on the sign-in method buttons. The type code fixed at construction picks the
 * action: open phone sign-in, start a fresh Google sign-in, or load initial data with
 * SignInMethodAction callbacks.
 */
package app.signin.listeners

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.navigateSafely
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.login.signinMethod.SignInMethodFragment

class SignInClickListener(val signInMethodFragment: SignInMethodFragment, val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                signInMethodFragment.findNavController().navigateSafely(ActionOnlyNavDirections(R.id.action_signInMethodFragment_to_inputPhoneNumberFragment))
            }
            1 -> {
                signInMethodFragment.run {
                    // Signing out first clears the last chosen Google account before
                    // loginGoogleResult launches the sign-in intent.
                    googleSignInClient.signOut()
                    loginGoogleResult.launch(googleSignInClient.signInIntent)
                }
            }
            else -> {
                // Any other type passes three actions with codes 0, 1 and 2, which the view model
                // may invoke later.
                signInMethodFragment.viewModel.retrieveInitialData(signInMethodFragment.requireActivity(), SignInMethodAction(signInMethodFragment, 0), SignInMethodAction(signInMethodFragment, 1), SignInMethodAction(signInMethodFragment, 2))

            }
        }
    }
}
