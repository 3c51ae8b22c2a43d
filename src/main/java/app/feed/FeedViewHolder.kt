/*
 * Binds a preview image item into an explore card: the paged image, the name and age, the
 * verification badge, the mood and the like count. bind compares the new item with the one the
 * holder currently stores and rewrites only the groups of views whose fields differ. imageIndex
 * tracks which URL is on screen; PhotoClickListener advances it and bind resets it when the URL
 * list changes. Image loads go through the holder's glide request manager.
 */
package app.feed

import viewholder.BaseViewHolder
import app.common.CallInfo
import app.util.loadImage
import app.util.setOnClick
import androidx.core.content.ContextCompat as ColorResources
import adapter.ListItem
import app.common.MoodRegistry
import app.ui.helpers.ViewUtils
import app.ui.helpers.ViewUtils.applyGradientText
import app.util.hide
import app.util.show
import app.databinding.ItemExplorePreviewBinding
import app.explore.CardMatchCallback
import com.bumptech.glide.Glide
import feed.items.PreviewImageItem
import me.melsavex.app.R

class FeedViewHolder(
    val binding: ItemExplorePreviewBinding,
    val callBack: CardMatchCallback
) : BaseViewHolder<ListItem>(binding.root) {
    /**
     * Index into the current item's listUrl of the image on screen. It goes back to 0 when the
     * list changes and is moved forward by PhotoClickListener mode 0.
     */
    var imageIndex = 0

    init {
        flowLambda {
            Glide.with(itemView.context)
        }
        callBack.registerListener(CallInfo(binding, 20))
        // Tapping the image steps to the next picture (mode 0), and tapping the expand icon opens
        // the gallery (mode 1).
        binding.image.setOnClick(PhotoClickListener(this, 0))
        binding.imgExpand.setOnClick(PhotoClickListener(this, 1))
    }

    override fun bind(item: ListItem) {
        val item = item as PreviewImageItem
        val oldItem = this.item as PreviewImageItem?
        if (oldItem == null || oldItem.listUrl != item.listUrl) {
            binding.bottomView.setNumTab(item.listUrl.size)
            binding.bottomView.setHighlightAt(0)
            binding.image.loadImage(glide, item.listUrl.first())
            imageIndex = 0
        }

        // The verified flag takes precedence over authenticated.
        if (oldItem == null || oldItem.isAuthenticated != item.isAuthenticated || oldItem.isVerifyHullo != item.isVerifyHullo) {
            // The shader is cleared first so that a gradient from an earlier verified item doesn't
            // stay on the text.
            binding.tvInfo.paint.shader = null
            if (item.isVerifyHullo) {
                binding.tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_verify_user_hulo, 0,
                    0, 0
                )
                binding.tvInfo.applyGradientText()
            } else {
                if (item.isAuthenticated) {
                    binding.tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_authenticate, 0, 0, 0
                    )
                } else {
                    binding.tvInfo.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        0, 0
                    )
                }
                binding.tvInfo.setTextColor(
                    ColorResources.getColor(
                        itemView.context,
                        R.color.white_full
                    )
                )
            }
        }

        // On the first bind oldItem?.name is null, so the text is set for any non-null name.
        if (oldItem?.name != item.name || oldItem?.age != item.age) {
            binding.tvInfo.text = itemView.context.getString(
                R.string.text_name_age, item.name, item.age.toString()
            )
        }
        // Returns early when neither the like count nor the mood changed. This must stay below the
        // name and badge checks, or those would be skipped too.
        if (!(oldItem == null || oldItem.likeCount != item.likeCount || oldItem.mood != item.mood)) return

        // The mood index must lie in 0 until the registry size; with 5 moods, for example, -1 or 5
        // hides the view.
        if (item.mood > -1 && item.mood < MoodRegistry.getMoods().size) {
            val mood = MoodRegistry.getMoods()[item.mood].mood
            if (mood.icon.isNotEmpty()) {
                binding.tvMood.show()
                // trim removes the leftover space when the label is empty.
                binding.tvMood.text =
                    (mood.icon + " " + binding.tvMood.context.getString(mood.labelRes))
                        .trim()
            } else {
                binding.tvMood.hide()
            }
        } else {
            binding.tvMood.hide()
        }

        val likeCount = item.likeCount
        // An empty string or "0" hides the count; any other text, such as "12", is shown as is
        // with the reaction icon.
        if (likeCount.isNotEmpty() && likeCount != "0") {
            binding.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_reaction, 0, 0, 0
            )
            binding.tvLikeCount.text = likeCount
            binding.tvLikeCount.show()
        } else {
            binding.tvLikeCount.hide()
        }
    }
}
