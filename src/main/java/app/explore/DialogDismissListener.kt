/*
 * Dismisses the dialog on any button click; whatever the kind and which values are, the result is
 * the same.
 */
package app.explore

import android.content.DialogInterface

class DialogDismissListener (private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialogInterface.dismiss()
            }
            else -> {
                dialogInterface.dismiss()
            }
        }
    }
}
