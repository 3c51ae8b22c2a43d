/*
 * When the dialog is shown, finds its design_bottom_sheet view and sets that view's background to
 * transparent. All four branches on kind run the same two steps, so kind has no effect on the
 * outcome.
 */
package app.main.listeners

import android.content.DialogInterface
import android.view.View
import androidx.core.content.ContextCompat
import app.dialog.ConfirmDialog
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity

class DialogBackgroundShowListener(
    private val kind: Int,
    private val dialog: ConfirmDialog,
    private val activity: MainActivity,
) : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        when (kind) {
            0 -> {
                // If the dialog holds no view with this id, the safe call skips the colour change
                // and onShow does nothing.
                dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                    setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                }
            }

            1 -> {
                dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                    setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                }
            }

            2 -> {
                dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                    setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                }
            }

            else -> {
                dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                    setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
                }
            }
        }
    }
}
