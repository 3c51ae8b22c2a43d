/*
 * On click, runs action and then dismisses the dialog. Types 0 and 3 allow a null action; every
 * other type requires one, and a null action there throws before the dialog is dismissed.
 */
package app.ui.helpers

import android.app.AlertDialog
import android.view.View

class DialogButtonClickListener(
    private val action: (() -> Unit)?,
    private val dialog: AlertDialog,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> { action?.invoke(); dialog.dismiss() }
            1 -> { action!!.invoke(); dialog.dismiss() }
            2 -> { action!!.invoke(); dialog.dismiss() }
            3 -> { action?.invoke(); dialog.dismiss() }
            4 -> { action!!.invoke(); dialog.dismiss() }
            5 -> { action!!.invoke(); dialog.dismiss() }
            else -> { action!!.invoke(); dialog.dismiss() }
        }
    }
}
