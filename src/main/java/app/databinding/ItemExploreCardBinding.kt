/*
 * Gives the explore card's code typed access to the card root and the inner RecyclerView that
 * holds the user's rows. It also covers the action bar with its three option frames, two dividers,
 * the extra frame and four action icons. inflate builds the card, and bind resolves every view
 * once, after which the binding is read-only.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/**
 * View binding of item_explore_card: one explore card (the user's rows and the action bar) of the
 * swipe stack.
 */
class ItemExploreCardBinding private constructor(
    private val rootView: CardView,
    val recyclerView: RecyclerView,
    val cslActions: LinearLayout,
    val frameExtra: FrameLayout,
    val viewDividerStart: View,
    val viewDividerEnd: View,
    val frameOptionStart: FrameLayout,
    val frameOptionMiddle: FrameLayout,
    val frameOptionEnd: FrameLayout,
    val imgUndo: ImageView,
    val imgDecline: ImageView,
    val imgAccept: ImageView,
    val imgMessage: ImageView,
) : ViewBinding {
    /**
     * Returns bind's root, typed as CardView.
     */
    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemExploreCardBinding {
            // attachToRoot is false, so the returned view is the card itself and not parent.
            val root = inflater.inflate(R.layout.item_explore_card, parent, false)
            // Attached afterwards only on request; a null parent leaves the card unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a CardView; every other view is looked up by id and must have its
         * declared type.
         */
        @JvmStatic
        fun bind(root: View): ItemExploreCardBinding = ItemExploreCardBinding(
            root as CardView,
            root.findViewById(R.id.recycler_view),
            root.findViewById(R.id.csl_actions),
            root.findViewById(R.id.frame_extra),
            root.findViewById(R.id.view_divider_start),
            root.findViewById(R.id.view_divider_end),
            root.findViewById(R.id.frame_option_start),
            root.findViewById(R.id.frame_option_middle),
            root.findViewById(R.id.frame_option_end),
            root.findViewById(R.id.img_undo),
            root.findViewById(R.id.img_decline),
            root.findViewById(R.id.img_accept),
            root.findViewById(R.id.img_message),
        )
    }
}
