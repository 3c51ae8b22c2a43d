package listeners

import android.view.View
import app.chat2.ChatMessageViewHolder
import app.chat2.FeedItemHolder
import app.explore.ExploreFragment
import app.nearby.MoodListLambda
import app.nearby.NearbyFragment

/**
 * Click handler shared by several screens, told apart by kind (R8 merged them into one class).
 * - 7, 9, 22: a FeedItemHolder row (message, report reason, language) hands its item to the
 *   holder's callback.
 * - 8, 16: a ChatMessageViewHolder row (reply, conversation) hands its item to the holder's
 *   callback.
 * - 19: the explore report sheet's send button (owner ExploreFragment): reports the card on top
 *   for the chosen reason; nothing is sent while no reason is chosen.
 * - 20: the nearby tab's mood chip opens the mood sheet, whose pick is saved and shown through
 *   MoodListLambda (mode 1).
 * - 11: the photo viewer's close button closes the viewer (ImageDetailActivity).
 * - 26: the question screen's back button (owner QuestionSelectionFragment) goes back, as the
 *   system back does.
 */
class ClearClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Unlisted kinds do nothing; a kind paired with the wrong owner type fails the cast.
        when (kind) {
            7, 9, 22 -> {
                val holder = owner as FeedItemHolder
                // A callback of another shape is skipped by the safe cast instead of throwing.
                @Suppress("UNCHECKED_CAST")
                (holder.callback as? (Any?) -> Any?)?.invoke(holder.item)
            }
            8, 16 -> {
                val holder = owner as ChatMessageViewHolder
                @Suppress("UNCHECKED_CAST")
                (holder.callBack as? (Any?) -> Any?)?.invoke(holder.item)
            }
            19 -> {
                val fragment = owner as ExploreFragment
                // A selectedReason outside the list, e.g. when no reason is chosen yet, gives null
                // and returns before reporting.
                val reason = fragment.reportReasons.getOrNull(fragment.selectedReason) ?: return
                fragment.viewModel.report(reason.getData() as String)
            }
            20 -> {
                val fragment = owner as NearbyFragment
                // With no main activity attached, the tap does nothing.
                fragment.mainActivity?.showMoodSheet({}, MoodListLambda(fragment, 1))
            }
            11 -> (owner as android.app.Activity).finish()
            // Goes through the activity's back handling, so registered back callbacks run; a
            // detached fragment does nothing.
            26 -> (owner as androidx.fragment.app.Fragment).activity?.onBackPressed()
            else -> {}
        }
    }
}
