/*
 * Keeps typed references to the first row of an explore card, so the adapter can set the photo,
 * the page marks view, the text fields and the expand icon without lookups. bind does all id
 * lookups once, when the row is created; inflate only adds creating the view tree and optionally
 * attaching it.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R
import me.melsavex.customlibs.customview.TabSliderView

/**
 * View binding of item_explore_preview: the first row of an explore card (photo pager with its
 * page marks, name and age, mood, like count).
 */
class ItemExplorePreviewBinding private constructor(
    private val rootView: FrameLayout,
    val image: ImageView,
    val bottomView: TabSliderView,
    val imgExpand: ImageView,
    val tvMood: TextView,
    val tvInfo: TextView,
    val tvLikeCount: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * attachToRoot false keeps the row's root as the returned view; addView runs only when
         * attaching is asked for and parent is not null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemExplorePreviewBinding =
            bind(inflater.inflate(R.layout.item_explore_preview, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Views are handed to the constructor in field order; the root must be a FrameLayout.
         */
        @JvmStatic
        fun bind(root: View): ItemExplorePreviewBinding = ItemExplorePreviewBinding(
            root as FrameLayout,
            root.findViewById(R.id.image),
            root.findViewById(R.id.bottom_view),
            root.findViewById(R.id.img_expand),
            root.findViewById(R.id.tv_mood),
            root.findViewById(R.id.tv_info),
            root.findViewById(R.id.tv_like_count),
        )
    }
}
