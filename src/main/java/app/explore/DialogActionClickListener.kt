/*
 * Handles a dialog action by kind. Kinds 0 and 1 call d_2.b0 and d_2.f0 respectively with the
 * activity and then dismiss; any other kind dismisses only when the fragment is not read-only.
 */
package app.explore

import android.view.View
import com.bumptech.glide.d_2
import app.dialog.ConfirmDialog

class DialogActionClickListener (private val kind: Int, private val dialog: ConfirmDialog,private val fragment: ExploreFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                d_2.b0(fragment.requireActivity())
                dialog.dismiss()
            }
            1 -> {
                d_2.f0(fragment.requireActivity())
                dialog.dismiss()
            }
            else -> {
                if (!fragment.readOnly){
                    dialog.dismiss()
                }
            }
        }
    }
}
