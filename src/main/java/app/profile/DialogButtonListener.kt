package app.profile

import android.content.DialogInterface

/**
 * A dialog button that runs its action and closes the dialog; the kind tells the buttons of one
 * dialog apart (2 negative, 3 positive).
 */
class DialogButtonListener(private val action: () -> Unit, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action()
        // Dismissed after the action, so the action runs while the dialog is still open.
        dialog?.dismiss()
    }
}
