/*
 * Runs the deferred work behind the chat detail dialogs, choosing the result by the action code
 * given at construction. Codes 0 and 1 apply the delete or block user action and close the screen,
 * code 2 returns a dimension, and any other code returns the list of report reasons. It extends
 * Lambda with arity 0 and implements () -> Any?, so it can be passed wherever a no-argument
 * function is expected, as ChatDetailClickListener does for its confirm dialogs.
 */
package app.chatdetail.actions

import android.app.Activity
import android.content.Intent
import kotlin.jvm.internal.Lambda
import me.melsavex.app.R
import me.melsavex.app.ui.chatdetail.ChatDetailActivity
import app.util.getDimen

class ChatDetailDialogAction(
    private val activity: ChatDetailActivity,
    private val action: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (action) {
            0 -> {
                runAction(0)
            }

            1 -> {
                // The codes do not map one to one: dialog code 1 sends user action type 4.
                runAction(4)
            }

            2 -> {
                activity.getDimen(R.dimen.radius_small)
            }

            else -> {
                // Ids run from 1 to 7 in display order, and every item starts unchecked, so no
                // reason is preselected.
                listOf(
                    *arrayOf(
                        ChatReportItem(
                            1,
                            activity.getString(R.string.txt_bs_report_reason_1),
                            false
                        ),
                        ChatReportItem(
                            2,
                            activity.getString(R.string.txt_bs_report_reason_2),
                            false
                        ),
                        ChatReportItem(
                            3,
                            activity.getString(R.string.txt_bs_report_reason_3),
                            false
                        ),
                        ChatReportItem(
                            4,
                            activity.getString(R.string.txt_bs_report_reason_4),
                            false
                        ),
                        ChatReportItem(
                            5,
                            activity.getString(R.string.txt_bs_report_reason_5),
                            false
                        ),
                        ChatReportItem(
                            6,
                            activity.getString(R.string.txt_bs_report_reason_6),
                            false
                        ),
                        ChatReportItem(
                            7,
                            activity.getString(R.string.txt_bs_report_reason_7),
                            false
                        ),
                    )
                )
            }
        }
    }

    // Applies the delete (0) or block (4) action to the peer and closes the chat with that result
    private fun runAction(type: Int) {
        val viewModel = activity.getViewModel()
        // A missing PeerInfo gives a null id, which applyUserAction ignores, but the result is
        // still set and the screen still finishes.
        viewModel.applyUserAction((activity.getScreen() as PeerInfo?)?.peerId, type)
        // The caller receives RESULT_OK with the applied type under "action_user_type".
        activity.setResult(
            Activity.RESULT_OK,
            Intent().putExtra("action_user_type", type)
        )
        // The repository update runs in GlobalScope, so it is not cancelled when finishing clears
        // the view model.
        activity.finish()
    }
}
