package app.main.listeners

import android.content.DialogInterface
import app.dialog.ConfirmDialog
import me.melsavex.app.ui.main.MainActivity

/**
 * Show listener of the main screen's bottom sheets: once shown, the sheet's window drops its own
 * background so the sheet's rounded layout shows through. Kind 2 is the mate (matching) sheet.
 */
class DomainExceptionListener(
    private val kind: Int,
    private val dialog: ConfirmDialog,
    private val activity: MainActivity,
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        // Every sheet kind gets the same transparent window; kind and activity are not read here.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
