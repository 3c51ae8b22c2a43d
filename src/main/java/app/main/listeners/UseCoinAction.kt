package app.main.listeners

import android.view.View
import app.dialog.ConfirmDialog
import app.explore.MatchingType
import com.bumptech.glide.d_2
import me.melsavex.app.ui.main.MainActivity

/**
 * The matching sheet's "use coins" row: with enough coins the match is paid and the matched user
 * opens; otherwise the coin store opens. The sheet closes either way.
 */
class UseCoinAction(
    private val activity: MainActivity,
    private val type: MatchingType,
    private val dialog: ConfirmDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val user = activity.user
        // A user that is still null counts as having too few coins and goes to the store.
        if (user != null && user.credits >= type.cost) {
            activity.showDialog()
            activity.viewModel.payByCoin(
                callback = MainActivityConfigHandler(activity, 5),
                onComplete = MainActivityAction(activity, 9),
            )
        } else {
            d_2.b0(activity)
        }
        // Dismissed on both paths, after the pay call has been started.
        dialog.dismiss()
    }
}
