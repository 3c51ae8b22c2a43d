/*
 * Wraps a no-argument reaction for the view model, picked by type: code 0 signs in by token, and
 * every other code refreshes the view model.
 */
package app.signin.listeners

import me.melsavex.app.ui.loginRegister.login.signinMethod.SignInMethodFragment

class SignInMethodAction(val signInMethodFragment: SignInMethodFragment, val type: Int): () -> Unit {
    override fun invoke() {
        when(type) {
            0 -> {
                signInMethodFragment.signInWithToken(4, "")
            }
            1 -> {
                signInMethodFragment.viewModel.refresh()
            }
            else -> {
                signInMethodFragment.viewModel.refresh()
            }
        }
    }
}
