/*
 * Shows a PreviewImageItem as one image plus a tab slider marking which of its URLs is on screen.
 * Taps on the image and on fifthView go to TabClickListener, which reads and moves
 * currentPosition. bind resets the slider and the position to the first URL, and skips all of this
 * when the URL list equals the one already shown.
 */
package app.match.card

import android.widget.ImageView

import com.google.android.material.imageview.ShapeableImageView

import app.databinding.VariantBinding
import app.explore.CardMatchCallback
import app.flow.MultiActionLambda

import me.melsavex.customlibs.customview.TabSliderView

import feed.items.PreviewImageItem

import app.ui.helpers.ViewUtils

import viewholder.BaseViewHolder

class CardMatchViewHolder(
    val binding: VariantBinding,
    val callBack: CardMatchCallback,
) : BaseViewHolder<PreviewImageItem>(binding.root) {
    /**
     * Index into the current item's listUrl of the image on screen; TabClickListener advances it
     * and bind resets it to 0.
     */
    var currentPosition = 0

    init {
        callBack.setOnPreviewAction(MultiActionLambda(binding, 23))

        // Action 0 on the main image steps to the next image; action 1 on fifthView opens the full
        // preview at the current index.
        ViewUtils.setClickListener(binding.secondaryView as ImageView, TabClickListener(this, 0))
        ViewUtils.setClickListener(binding.fifthView as ShapeableImageView, TabClickListener(this, 1))
    }



    override fun bind(item: PreviewImageItem) {
        // An equal URL list returns early, so rebinding the same data keeps the image the user
        // tapped to instead of jumping back to the first.
        if (currentItem != null && currentItem!!.listUrl == item.listUrl) return
        (binding.tertiaryView as TabSliderView).setNumTab(item.listUrl.size)
        (binding.tertiaryView as TabSliderView).setHighlightAt(0)

        // firstOrNull keeps an empty list from being indexed here.
        ViewUtils.load(
            binding.secondaryView as ImageView,
            glide,
            item.listUrl.firstOrNull()
        )


        currentPosition = 0
    }
}
