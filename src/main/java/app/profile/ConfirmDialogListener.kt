/*
 * Wraps a no-argument callback as a dialog button listener. All four buttonType branches do the
 * same thing: run the callback, then dismiss the dialog. Neither buttonType nor the clicked index
 * in `which` changes the outcome.
 */
package app.profile

import android.content.DialogInterface

class ConfirmDialogListener(
    private val callback: () -> Unit, private val buttonType: Int,
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (buttonType) {
            // Negative button click listener
            0 -> {
                // The callback runs before dismiss, so it still sees the dialog open.
                callback.invoke()
                dialog.dismiss()
            }

            // Positive button click listener
            1 -> {
                callback.invoke()
                dialog.dismiss()
            }

            // Negative button click listener
            2 -> {
                callback.invoke()
                dialog.dismiss()
            }

            // Positive button click listener
            else -> {
                callback.invoke()
                dialog.dismiss()
            }
        }
    }
}
