/*
 * Unblocks one user on tap, then clicks the confirmation sheet's negative button and removes the
 * user's adapter row only when the unblock succeeded.
 */
package app.profile.block

import android.view.View
import app.dialog.ConfirmDialog
import me.melsavex.common.table.User

internal class BlockUserClickListener(
    private val fragment: PhotoListFragment,
    private val user: User,
    private val position: Int,
    private val dialog: ConfirmDialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.viewModel.unBlockUser(user) {
            dialog.binding.linearNegative.performClick()
            if (it) {
                //On success
                fragment.adapter.removeItem(position)
            }
        }
    }
}
