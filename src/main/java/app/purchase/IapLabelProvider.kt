/*
 * Supplies one value per kind for the purchase screen. Kinds 0, 5 and any unlisted kind give
 * strings, 1 gives the six subscription feature rows, 2 and 4 give colors, and 3 gives the large
 * radius dimension. invoke dispatches on kind and delegates to resolveColor or resolveText, which
 * switch on kind again to pick the resource. Results are typed Any, so callers must cast to the
 * type their kind produces.
 */
package app.purchase

import me.melsavex.app.R
import me.melsavex.app.ui.iap.IapActivity
import app.subscription.SubscriptionFeature
import app.ui.helpers.ViewUtils

class IapLabelProvider(
    val activity: IapActivity,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> resolveText()
            // Six feature rows in display order; the first two share the chat icon.
            1 ->
                listOf(
                    SubscriptionFeature(
                        iconRes = R.drawable.ic_chat,
                        title = activity.getString(R.string.feature_liked_you_title),
                        desc = activity.getString(R.string.feature_liked_you_desc),
                    ),
                    SubscriptionFeature(
                        iconRes = R.drawable.ic_chat,
                        title = activity.getString(R.string.feature_direct_chat_title),
                        desc = activity.getString(R.string.feature_direct_chat_desc),
                    ),
                    SubscriptionFeature(
                        iconRes = R.drawable.ic_edit,
                        title = activity.getString(R.string.feature_undo_title),
                        desc = activity.getString(R.string.feature_undo_desc),
                    ),
                    SubscriptionFeature(
                        iconRes = R.drawable.ic_location,
                        title = activity.getString(R.string.feature_explore_nearby_title),
                        desc = activity.getString(R.string.feature_explore_nearby_desc),
                    ),
                    SubscriptionFeature(
                        iconRes = R.drawable.ic_flag,
                        title = activity.getString(R.string.feature_old_passport_title),
                        desc = activity.getString(R.string.feature_old_passport_desc),
                    ),
                    SubscriptionFeature(
                        iconRes = R.drawable.ic_flag_boost,
                        title = activity.getString(R.string.feature_boost_title),
                        desc = activity.getString(R.string.feature_boost_desc),
                    ),
                )
            2 -> resolveColor()
            3 -> {
                ViewUtils.getDimension(activity, R.dimen.radius_large)
            }
            4 -> resolveColor()
            5 -> resolveText()
            else -> resolveText()
        }

    /**
     * Kind 2 maps to the card background color, and every other kind, which in practice is 4, maps
     * to the primary color.
     */
    fun resolveColor(): Int {
        return when (kind) {
            2 -> activity.getColor(R.color.color_bg_card)
            else -> activity.getColor(R.color.primary)
        }
    }

    /**
     * Kind 0 formats the accept-rules string with the privacy-policy and terms-of-use values as
     * its two arguments, in that order. Kind 5 gives the privacy policy label, and every other
     * kind, including unlisted ones, gives the terms-of-use label.
     */
    fun resolveText(): String {
        return when (kind) {
            0 -> {
                activity.getString(
                    R.string.accept_rules,
                    *listOf(activity.privacyPolicy.value, activity.termOfUse.value).toTypedArray()
                )
            }
            5 -> {
                activity.getString(R.string.privacy_policy)
            }
            else -> {
                activity.getString(R.string.term_of_use)
            }
        }
    }
}
