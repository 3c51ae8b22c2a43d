/*
 * Handles asynchronous results for the chat detail screen, choosing a branch by the action code
 * given at construction. As a one-argument Lambda it fits (Any?) -> Unit callbacks such as the one
 * getExplore takes. Code 0 closes the open sheet, code 1 shows an error toast, and any other code
 * hides the progress dialog and passes a non-null Explore to d_2.Y.
 */
package app.chatdetail.actions

import app.explore.ExploreArgs
import com.bumptech.glide.d_2
import app.network.NoNetworkException
import kotlin.jvm.internal.Lambda
import me.melsavex.app.R
import me.melsavex.app.ui.chatdetail.ChatDetailActivity
import me.melsavex.common.model.main.Explore
import app.util.toast

class ChatDetailResultCallback(
    private val activity: ChatDetailActivity,
    private val action: Int,
) : Lambda<Unit>(1),
    (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                activity.statusHolder?.dismiss()
                // Clearing the holder keeps a later dismiss from acting on this sheet again.
                activity.statusHolder = null
            }

            1 -> {
                (p1 as Exception).let {
                    activity.toast(if (it is NoNetworkException) R.string.toast_no_network else R.string.toast_something_went_wrong)
                }
            }

            else -> {
                // The dialog is hidden even when the Explore is null, so a failed load still
                // clears the progress.
                activity.hideDialog()
                (p1 as Explore?)?.let {
                    d_2.Y(
                        activity,
                        ExploreArgs(activity.getString(R.string.tab_explore)),
                        it,
                        true
                    )
                }
            }
        }
    }
}
