/*
 * Builds, for one ExploreFragment, either an object the explore screen needs or an action on it,
 * as chosen by the kind code. invoke returns an adapter for kind 0, a layout manager for 1, a tag
 * style for 3 and 4, and a report-reason list for 10. Every other kind goes to invokeAction, which
 * acts on the fragment and yields Unit. buildTextStyle reads kind again, so an instance gives the
 * bold style only when built with kind 3.
 */
package app.explore

import app.chatdetail.actions.ChatReportItem
import androidx.core.content.ContextCompat as ColorResources
import app.search.SettingFragment
import tags.TagItem
import app.util.getDimension
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.customlibs.cardstackview.CardStackLayoutManager
import me.melsavex.customlibs.cardstackview.CardStackView

/**
 * kind is fixed at construction and picks the branch in invoke, invokeAction and buildTextStyle
 * alike.
 */
class ActionLambda(private val fragment: ExploreFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> CardAdapter(fragment, !fragment.useCardStack, fragment.showAdsPending)
        1 -> {
            val ctx = fragment.context
            CardStackLayoutManager(ctx, fragment).apply {
                // Horizontal scrolling starts off; ExploreEventHandler kind 4 turns it on when a
                // list other than a lone LoadingLocationItem arrives.
                setCanScrollHorizontal(false)
            }
        }
        3 -> buildTextStyle()
        4 -> buildTextStyle()
        10 -> listOf(
            ChatReportItem(1, fragment.getString(R.string.txt_bs_report_reason_1), false),
            ChatReportItem(2, fragment.getString(R.string.txt_bs_report_reason_2), false),
            ChatReportItem(3, fragment.getString(R.string.txt_bs_report_reason_3), false),
            ChatReportItem(4, fragment.getString(R.string.txt_bs_report_reason_4), false),
            ChatReportItem(5, fragment.getString(R.string.txt_bs_report_reason_5), false),
            ChatReportItem(6, fragment.getString(R.string.txt_bs_report_reason_6), false),
            ChatReportItem(7, fragment.getString(R.string.txt_bs_report_reason_7), false)
        )
        else -> invokeAction()
    }

    fun invokeAction() {
        val fragment = fragment
        when (kind) {
            2 -> {
                val manager = fragment.layoutManager
                // The left swipe animation is set on the manager before swipe() is called, so the
                // swipe runs with it. The liked check then runs with ExploreEventHandler kind 1 as
                // its callback.
                manager.setSwipeAnimationSetting(fragment.leftSwipeAnimation)
                (fragment.binding.rootView as CardStackView).swipe()
                val viewModel = fragment.viewModel
                val explore = fragment.explore
                val callback = ExploreEventHandler(fragment, 1)
                d_2.N(d_2.D(viewModel), null, { viewModel.CheckLikedCoroutine(explore, callback) }, 3)
            }
            5, 7 -> fragment.showDialog()
            6, 8 -> fragment.hideDialog()
            9 -> {
                val activity = fragment.requireActivity()
                // Only a MainActivity host opens SettingFragment; with any other activity this
                // branch does nothing.
                if (activity is MainActivity) activity.showFragment(SettingFragment())
            }
            else -> fragment.activity?.let { d_2.Z(it) }
        }
    }

    fun buildTextStyle(): TagItem {
        val fragment = fragment
        val spaceTiny = getDimension(fragment.requireContext(), R.dimen.space_small).toInt()
        val spaceExtraTiny = getDimension(fragment.requireContext(), R.dimen.space_extra_tiny).toInt()
        val textColor = ColorResources.getColor(fragment.requireContext(), R.color.color_tag_text_normal)
        val bgShape = getDimension(fragment.requireContext(), R.dimen.space_extra_tiny).toInt()
        // Kind 3 gives bold text and passes null for both border values. Any other kind, such as 4
        // from invoke, uses normal text with a dividerColor border of space_extreme_tiny width.
        // Both styles share the padding, text colour and corner size read above.
        return if (kind == 3) {
            TagItem(spaceTiny, spaceExtraTiny, R.style.TextNormal_Bold, textColor, 0, 100.0f, bgShape, null, null, null)
        } else {
            val borderColor = ColorResources.getColor(fragment.requireContext(), R.color.dividerColor)
            val borderWidth = getDimension(fragment.requireContext(), R.dimen.space_extreme_tiny).toInt()
            TagItem(spaceTiny, spaceExtraTiny, R.style.TextNormal, textColor, 0, 100.0f, bgShape, null, borderColor, borderWidth)
        }
    }
}
