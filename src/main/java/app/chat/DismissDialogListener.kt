package app.chat

import android.app.Dialog
import android.view.View

/**
 * Closes a bottom-sheet dialog from its close button; [kind] names the screen that opened it,
 * as in [BottomSheetShowListener].
 */
class DismissDialogListener(
    private val dialog: Dialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind is not read: every screen's close button only dismisses.
        dialog.dismiss()
    }
}
