/*
 * Handles the three buttons of a confirm dialog for the main activity, chosen by action; with
 * action 1 the dialog closes on only two of the boost credit check results.
 */
package app.main.listeners

import android.view.View
import app.common.EmptyActions
import app.dialog.ConfirmDialog
import app.explore.CreditType
import com.bumptech.glide.d_2
import me.melsavex.app.ui.main.MainActivity

class DialogButtonClickListener(
    private val action: Int,
    private val dialog: ConfirmDialog,
    private val activity: MainActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                d_2.b0(activity)
                dialog.dismiss()
            }

            // other credit check results leave the dialog open
            1 -> when (CreditType.check(activity.user, CreditType.Boost).ordinal) {
                2 -> {
                    activity.loadConfigs()
                    dialog.dismiss()
                }

                3 -> {
                    // Passes MainActivityAction kind 2, which calls d_2.Z when invoked.
                    d_2.v0(activity, MainActivityAction(activity, 2), EmptyActions.NONE)
                    dialog.dismiss()
                }
            }

            else -> {
                d_2.f0(activity)
                dialog.dismiss()
            }
        }
    }
}
