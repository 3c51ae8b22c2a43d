/*
 * Handles a dialog button whose mode is fixed by the constructor used: passing the fragment first
 * gives mode 0, and passing the dialog first gives mode 1. Mode 0 calls d_2.f0 if the fragment has
 * an activity. Mode 1 rewinds the card stack when the current user has at least 10 credits, and
 * otherwise calls d_2.v0 with an ActionLambda. Both modes then dismiss.
 */
package app.explore

import android.app.AlertDialog
import android.view.View
import app.session.CurrentUserHolder
import com.bumptech.glide.d_2
import me.melsavex.customlibs.cardstackview.CardStackView

class DialogButtonClickListener private constructor(
    private val kind: Int,
    private val dialog: AlertDialog,
    private val fragment: ExploreFragment
) : View.OnClickListener {

    constructor(fragment: ExploreFragment, dialog: AlertDialog) : this(0,dialog,fragment)
    constructor(dialog: AlertDialog, fragment: ExploreFragment) : this(1,dialog,fragment)
    
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.activity?.let { d_2.f0(it) }
                dialog.dismiss()
            }
            else -> {
                val currentUser = CurrentUserHolder.currentUser()
                currentUser?.let {
                    // Exactly 10 credits is enough to rewind; with no current user, nothing runs
                    // except the dismiss.
                    if (currentUser.credits >= 10) {
                        (fragment.binding.rootView as CardStackView).rewind()
                    } else {
                        d_2.v0(
                            fragment.requireContext(),
                            ActionLambda(fragment, 11),
                            ExploreStageLambda.Stage0
                        )
                    }
                }
                dialog.dismiss()
            }
        }
    }
}
