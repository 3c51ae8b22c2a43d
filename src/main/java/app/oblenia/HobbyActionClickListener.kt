/*
 * Routes clicks on the hobby selection screen, with one listener per button and the action code
 * fixed at construction. Next either saves the chosen passions when the fragment has configs or
 * starts registration, and each network call gets a pair of HobbyCallback objects whose type codes
 * are defined in the companion.
 */
package app.oblenia

import android.view.View

import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.obleNia.ObleNiaFragment

class HobbyActionClickListener(
    @JvmField val fragment: ObleNiaFragment,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            BACK_BUTTON -> fragment.activity?.onBackPressed()
            NEXT_BUTTON -> {
                val configs = fragment.configs
                val selectedIds = fragment.selectedIds
                // Non-null configs selects the update path; with null configs the selection keys
                // go to the presenter for sign-up, which HobbyCallback then follows with sign-in.
                if (configs != null) {
                    fragment.showDialog()
                    fragment.configs!!.passions = selectedIds.map { it.value }
                    fragment.showDialog()
                    // The passions list's toString is spliced into the JSON body as it is.
                    fragment.presenter.fetchUser(
                        "{\"passions\":${fragment.configs!!.passions}}",
                        HobbyCallback(fragment, FETCH_SUCCESS),
                        HobbyCallback(fragment, FETCH_ERROR)
                    )
                } else {
                    fragment.isLoginFlow = true
                    fragment.presenter.items = selectedIds.map { it.key }
                    fragment.showDialog()
                    fragment.presenter.signUp(
                        HobbyCallback(fragment, SIGNUP_SUCCESS),
                        HobbyCallback(fragment, SIGNUP_ERROR)
                    )
                }
            }

            else -> {
                // Any action code other than BACK_BUTTON or NEXT_BUTTON lands here.
                if(fragment.requireActivity() is LoginControlActivity){
                    (fragment.requireActivity() as LoginControlActivity).handleDeepLink()
                }
                else {
                    fragment.requireActivity().onBackPressed()
                }
            }

        }
    }

    companion object {
        const val BACK_BUTTON = 0
        const val NEXT_BUTTON = 1

        /**
         * These type codes are read by HobbyCallback; they reuse 0 and 1 from the action codes but
         * are compared in a different place.
         */
        const val SUCCESS = 0
        const val ERROR = 1
        const val SIGNIN_SUCCESS = 2
        const val SIGNIN_ERROR = 3

        const val FETCH_SUCCESS = 4
        const val FETCH_ERROR = 5

        const val SIGNUP_SUCCESS = 6
        const val SIGNUP_ERROR = 7
    }
}
