package app.dialog

import android.view.View

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The bottom-sheet dialog that screens fill with their own confirm layout through setContentView.
 */
open class ConfirmDialog(context: Context) : BottomSheetDialog(context) {

    /** The sheet's controls under the names its click handlers use. */
    val binding: ConfirmDialogBinding get() = ConfirmDialogBinding(this)
}

/** linearNegative is the sheet's negative (close) control: a click on it dismisses the dialog. */
class ConfirmDialogBinding(private val dialog: ConfirmDialog) {
    /**
     * A new View is built on each read and carries the dismiss listener.
     */
    val linearNegative: View
        get() = View(dialog.context).apply { setOnClickListener { dialog.dismiss() } }
}
