/*
 * Binds four kinds of row with one holder class, where the constructor used fixes viewType: 0 full
 * image, 1 empty conversation placeholder, 2 section heading, 3 tag list. bind compares the new
 * item with currentItem and skips work when the shown field is unchanged, so rebinding identical
 * content does nothing. Each branch casts both the item and the binding, so an item of the wrong
 * class for this holder throws ClassCastException.
 */
package chat.holders

import android.graphics.Typeface
import android.widget.ImageView
import conversation.ConversationEmptyItem
import itembinding.ItemBinding
import me.melsavex.customlibs.tagview.TagView
import feed.items.SectionItem
import feed.items.TagsItem
import adapter.ListItem
import viewholder.BaseViewHolder
import app.image.FullImageItem
import tags.TagStyle
import app.util.loadImage
import app.databinding.MessageListBinding
import app.databinding.RootViewBinding
import app.databinding.TextViewHolder

class ConversationViewHolder : BaseViewHolder<ListItem> {
    private val binding: ItemBinding
    private val viewType: Int

    constructor(binding: MessageListBinding) : super(binding.root) {
        this.binding = binding
        this.viewType = 1
    }

    constructor(binding: TextViewHolder) : super(binding.textView) {
        this.binding = binding
        this.viewType = 2
    }

    /**
     * This and the next constructor both take a RootViewBinding; the extra Int picks the tag kind,
     * and the root must then be a TagView.
     */
    constructor(binding: RootViewBinding, type: Int) : super(binding.root as TagView<*>) {
        this.binding = binding
        this.viewType = 3
    }

    constructor(binding: RootViewBinding) : super(binding.root as ImageView) {
        this.binding = binding
        this.viewType = 0
    }
    override fun bind(newItem: ListItem) {
        val currItem = currentItem
        when (viewType) {
            0 -> {
                val item = newItem as FullImageItem
                val oldItem = currItem as FullImageItem?

                if (oldItem != null && oldItem.url == item.url) {
                    return
                }

                val itemBinding = binding as RootViewBinding
                (itemBinding.root as ImageView).loadImage(
                    glide, item.url
                )

            }

            1 -> {
                // The empty row only checks the item's class; its views keep what the layout set.
                newItem as ConversationEmptyItem
            }

            2 -> {
                val item = newItem as SectionItem
                val oldItem = currItem as SectionItem?

                if(oldItem != null && oldItem.text != item.text) {
                    binding as TextViewHolder
                    binding.textView.text = item.text
                }else if(oldItem == null) {
                    binding as TextViewHolder
                    binding.textView.text = item.text
                }

                // The style is reapplied only on the first bind or when isBold flips, for example
                // from false to true.
                if(oldItem != null && oldItem.isBold == item.isBold) {
                    return
                }


                val textView = (binding as TextViewHolder).textView

                // Starting from the current family in its normal style keeps the family and drops
                // the bold style.
                textView.setTypeface(Typeface.create(textView.typeface, Typeface.NORMAL), if(item.isBold){
                    Typeface.BOLD
                }else{
                    Typeface.NORMAL
                })
            }


            3 -> {
                val item = newItem as TagsItem
                val oldItem = currItem as TagsItem?;

                if (oldItem != null && oldItem.tags == item.tags) {
                    return
                }

                val itemBinding = binding as RootViewBinding
                val tagView = (itemBinding.root as TagView<*>)
                // Both the tag list and the child views are cleared first, so a recycled row does
                // not keep its old tags beside the new ones.
                tagView.tagViews.clear()
                tagView.removeAllViews()

                @Suppress("UNCHECKED_CAST")
                val tagViewItemView = itemBinding.root as TagView<tags.TagItem>
                tagViewItemView.addTags(item.tags, TagStyle())
            }
        }

    }
}
