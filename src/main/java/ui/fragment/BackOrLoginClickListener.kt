/*
 * Handles clicks on the BMI input screen: priority 0 goes back, while other priorities call
 * handleDeepLink only when the host activity is a LoginControlActivity and otherwise do nothing.
 */
package ui.fragment

import android.view.View
import me.melsavex.app.ui.loginRegister.LoginControlActivity

class BackOrLoginClickListener(
    private val owner: BmiInputFragment,
    private val priority: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (priority) {
            0 -> owner.activity?.onBackPressed()
            else -> if (owner.requireActivity() is LoginControlActivity) {
                (owner.requireActivity() as LoginControlActivity).handleDeepLink()
            }
        }
    }
}
