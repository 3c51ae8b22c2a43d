/*
 * Result callback passed to the view model's user fetch. In SUCCESS mode it saves the returned
 * User through the main activity, hides loading and hands the user to the fragment. Any other mode
 * only reports that saving finished.
 */
package app.ui.inputbio

import android.os.Handler
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import me.melsavex.common.table.User
import t5.j_2 as DelayedRunnable

class BioCallbackLambda(val inputBioFragment: InputBioFragment, val mode: Int): (Any?) -> Unit {
    companion object {
        const val SUCCESS = 0
        const val ERROR = 1
    }

    override fun invoke(p0: Any?) {
        when(mode) {
            SUCCESS -> {
                // Assumes the success payload is a User; any other value throws
                // ClassCastException.
                val user = p0 as User
                inputBioFragment.findMainActivity()?.saveUser(user)
                // The loading dialog goes first: the activity ignores back while it shows.
                inputBioFragment.hideLoading()
                detectRouteUsingContact()
                inputBioFragment.onResult(user)
            }
            else -> {
                InputBioFragment.onSaveFinished(inputBioFragment)
            }
        }
    }

    private fun detectRouteUsingContact() {
        if(inputBioFragment.user == null) {
            InputBioFragment.onSaveFinished(inputBioFragment)
        }else{
            // Handler() binds to the calling thread's looper, and the runnable runs one second
            // later.
            Handler().postDelayed(DelayedRunnable(inputBioFragment, 20), 1000)
        }
    }
}
