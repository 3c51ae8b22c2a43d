/*
 * Supplies values for the subscription screen by action code. The return type is Any, so each
 * caller must know which type its code yields. The codes give an ActionCallback, the six premium
 * feature rows, gray or primary color ints, three plan views, or a small radius. Any unknown code
 * gives a tiny spacing truncated to Int.
 */
package app.subscription

import app.ui.helpers.ViewUtils
import me.melsavex.app.R
import me.melsavex.app.ui.subscription.SubscriptionActivity

internal class SubscriptionLambda(
    private val activity: SubscriptionActivity,
    private val action: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (this.action) {
            0 -> ActionCallback(activity)
            1 -> listOf(
                PremiumFeature(R.drawable.ic_chat, activity.getString(R.string.feature_liked_you_title), activity.getString(R.string.feature_liked_you_desc)),
                PremiumFeature(R.drawable.ic_chat, activity.getString(R.string.feature_direct_chat_title), activity.getString(R.string.feature_direct_chat_desc)),
                PremiumFeature(R.drawable.ic_edit, activity.getString(R.string.feature_undo_title), activity.getString(R.string.feature_undo_desc)),
                PremiumFeature(R.drawable.ic_location, activity.getString(R.string.feature_explore_nearby_title), activity.getString(R.string.feature_explore_nearby_desc)),
                PremiumFeature(R.drawable.ic_flag, activity.getString(R.string.feature_old_passport_title), activity.getString(R.string.feature_old_passport_desc)),
                PremiumFeature(R.drawable.ic_flag_boost, activity.getString(R.string.feature_boost_title), activity.getString(R.string.feature_boost_desc))
            )
            2 -> activity.getColor(R.color.gray)
            // Finishes the activity and returns Unit. The premium dialog in SubscriptionCallback
            // hands this code to its label's click listener.
            3 -> activity.finish()
            // Returns the weekly plan row, the icon and the header views, in that order.
            4 -> listOf(
                activity.binding.llWeek as Any,
                activity.binding.iconImage as Any,
                activity.binding.headerItem as Any
            )
            5 -> activity.getColor(R.color.primary)
            6 -> ViewUtils.getDimension(activity, R.dimen.radius_small)
            else -> ViewUtils.getDimension(activity, R.dimen.space_pretty_tiny).toInt()
        }
    }
}
