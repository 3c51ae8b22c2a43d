package app.chat

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The show listener of the app's bottom-sheet dialogs; [kind] names the screen that opened it
 * (1 chat detail report, 2 verify account, 4 settings, 5 nearby unblock). On show the sheet's
 * own background is cleared, so the content's rounded background shows, and the sheet opens
 * expanded.
 */
class BottomSheetShowListener(
    private val dialog: Dialog,
    private val owner: Any?,
    private val kind: Int
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        // Without the sheet view (not a bottom-sheet dialog), nothing is changed.
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // A fragment detached from its activity has no context, so the dialog's own context is the
        // fallback.
        val context = when (owner) {
            is Fragment -> owner.context
            is Activity -> owner
            else -> dialog.context
        } ?: dialog.context
        sheet.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        // Opened expanded at once, so a tall sheet does not stop at its peek height first.
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
