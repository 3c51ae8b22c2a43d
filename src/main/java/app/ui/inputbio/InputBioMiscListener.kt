/*
 * Click listener whose mode chooses the action. DEFAULT_STATE hides the soft keyboard for the
 * clicked view, BACK_STACK triggers the activity's back handling, and any other mode advances a
 * LoginControlActivity.
 */
package app.ui.inputbio

import android.view.View
import android.view.inputmethod.InputMethodManager
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment

class InputBioMiscListener(val inputBioFragment: InputBioFragment, val mode: Int): View.OnClickListener {
    companion object {
        const val DEFAULT_STATE = 0
        const val BACK_STACK = 1
    }

    override fun onClick(v: View?) {
        when(mode) {
            DEFAULT_STATE -> {
                // hide the soft keyboard
                val view = v!!
                val inputMethodManager = view.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
            // If the fragment has no activity, the click does nothing.
            BACK_STACK -> inputBioFragment.activity?.onBackPressed()
            else -> if(inputBioFragment.requireActivity() is LoginControlActivity)
                (inputBioFragment.requireActivity() as LoginControlActivity).goNext()
        }
    }
}
