/*
 * Handles the two back controls of BodyPickerFragment. Kind 0 goes back in the hosting activity,
 * and any other kind hands off to the login activity's deep-link handling.
 */
package app.ui.body

import android.view.View
import me.melsavex.app.ui.loginRegister.LoginControlActivity

class FragmentClickListener(private val owner: BodyPickerFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                owner.activity?.onBackPressed()
            }
            else -> {
                // Outside LoginControlActivity the click does nothing; requireActivity throws if
                // the fragment is detached.
                if (owner.requireActivity() is LoginControlActivity) {
                    val ctx = owner.requireActivity() as LoginControlActivity
                    ctx.handleDeepLink()
                }
            }
        }
    }
}
