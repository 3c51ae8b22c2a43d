package listeners

import android.content.DialogInterface
import android.view.View

/** Closes dialog on a click (kind 3: the explore undo offer's "later" button). */
class DismissClickListener(private val dialog: DialogInterface, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every kind dismisses the same way; kind does not change what happens.
        dialog.dismiss()
    }
}
