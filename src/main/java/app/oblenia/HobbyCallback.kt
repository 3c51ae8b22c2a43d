/*
 * Carries out each step of the sign-up, sign-in and profile update chain behind the hobby screen,
 * as a one-argument function whose type code fixes how the argument is read. Sign-up success
 * starts sign-in, sign-in success fetches the user with a default explore query, and each result
 * reaches a fresh instance. The argument is cast to User, Int, Boolean or Throwable by type, so a
 * value of the wrong type throws ClassCastException.
 */
package app.oblenia

import android.os.Handler

import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import androidx.navigation.fragment.NavHostFragment as NavControllerHolder
import app.network.NoNetworkException
import t5.j_2 as DelayedRunnable

import com.bumptech.glide.d_2

import java.net.SocketTimeoutException

import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.obleNia.ObleNiaFragment
import me.melsavex.common.table.User

class HobbyCallback(@JvmField val fragment: ObleNiaFragment, @JvmField val type: Int) :
    Function1<Any?, Unit> {
    override fun invoke(user: Any?) {
        when (type) {
            HobbyActionClickListener.SUCCESS -> {
                handleUser(user as User)
            }

            HobbyActionClickListener.ERROR -> {
                handleError(user as Int)
            }

            HobbyActionClickListener.SIGNIN_SUCCESS -> {
                val isSuccess = user as Boolean
                fragment.hideDialog()
                if (isSuccess) {
                    // Worked example: a retryCount of 0 sends gender 1, and any other count sends
                    // 0; the age range of 18 to 50 and the 120 km radius are fixed.
                    val query =
                        "{\"explore\":{\"old\":{\"to\":50,\"from\":18},\"gender\":${if (fragment.presenter.retryCount == 0) 1 else 0},\"location\":{\"max\":\"120\", \"unit\":\"km\"}}}"
                    fragment.presenter.fetchUser(query,
                        HobbyCallback(fragment, HobbyActionClickListener.SUCCESS),
                        HobbyCallback(fragment, HobbyActionClickListener.ERROR)
                    )

                } else {
                    d_2.w0(fragment.requireContext(), fragment.getString(R.string.txt_error_occur))
                }
            }

            HobbyActionClickListener.SIGNIN_ERROR -> {
                handleError(user as Int)
            }

            HobbyActionClickListener.FETCH_SUCCESS -> {
                handleUser(user as User)
            }

            HobbyActionClickListener.FETCH_ERROR -> {
                handleError(user as Int)
            }

            HobbyActionClickListener.SIGNUP_SUCCESS -> {
                fragment.presenter.signIn(
                    HobbyCallback(fragment, HobbyActionClickListener.SIGNIN_SUCCESS),
                    HobbyCallback(fragment, HobbyActionClickListener.SIGNIN_ERROR)
                )
            }

            HobbyActionClickListener.SIGNUP_ERROR -> {
                // Sign-up errors arrive as a Throwable, unlike the other error types, which carry
                // an Int.
                val error = user as Throwable
                fragment.hideDialog()
                val message = when (error) {
                    is SocketTimeoutException -> {
                        R.string.txt_time_out
                    }

                    is NoNetworkException -> {
                        R.string.toast_no_network
                    }

                    else -> -1
                }
                d_2.w0(
                    fragment.requireContext(),
                    fragment.getString(if (message > -1) message else R.string.txt_error_occur)
                )
            }
        }
    }

    /**
     * For ERROR and FETCH_ERROR the code is read as a string resource id, so -1 falls back to
     * txt_error_occur. Only the ERROR branch does not call hideDialog.
     */
    fun handleError(error: Int) {
        // Sign-in errors carry a status code, not a resource id: 520 maps to txt_block_user, and
        // any other value maps to txt_error_occur.
        if(type == HobbyActionClickListener.SIGNIN_ERROR){
            fragment.hideDialog()
            var message = R.string.txt_error_occur
            // 520 means the user is blocked
            if(error == 520){
                message = R.string.txt_block_user
            }
            d_2.w0(fragment.requireContext(), fragment.getString( message))
        }
        else if (type == HobbyActionClickListener.ERROR) {
            d_2.w0(
                fragment.requireContext(),
                fragment.getString(if (error > -1) error else R.string.txt_error_occur)
            )
        }
        else {
            fragment.hideDialog()
            d_2.w0(
                fragment.requireContext(),
                fragment.getString(if (error > -1) error else R.string.txt_error_occur)
            )
        }

    }

    /**
     * Type 0 (SUCCESS, reached after sign-in) navigates to verifyAccountFragment. FETCH_SUCCESS,
     * reached from the passions update, saves the user, hides the dialog and passes the user to
     * onItemSelected.
     */
    fun handleUser(user: User) {
        if (type == 0) {
            d_2.r0(
                NavControllerHolder.findNavController(fragment),
                ActionDirections(R.id.action_obleNiaFragment_to_verifyAccountFragment)
            )
        } else {
            fragment.mainActivity?.saveUser(user)
            fragment.hideDialog()
            fragment.onItemSelected(user)
            // Handler() binds to the current thread's Looper, so this must run on a thread that
            // has one; the runnable is posted after 1000 ms.
            Handler().postDelayed(DelayedRunnable(fragment, 19), 1000)
        }

    }
}
