/*
 * Runs the given callback on every dismiss of the dialog, because dismissAllowed is fixed at true.
 */
package app.main.listeners

import android.content.DialogInterface

class DialogDismissListener(private val dismissAction: () -> Unit) :
    DialogInterface.OnDismissListener {

    private val dismissAllowed = true

    override fun onDismiss(dialog: DialogInterface?) {
        if (dismissAllowed) {
            dismissAction()
        }
    }
}
