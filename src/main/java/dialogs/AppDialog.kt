package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/** The screens' busy indicator: a spinner in a transparent dialog that the back key cannot close. */
class AppDialog(context: Context) {
    val dialog: Dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        // Neither back nor a tap outside closes it; the owner must dismiss it.
        setCancelable(false)
        // The transparent background leaves only the spinner visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
