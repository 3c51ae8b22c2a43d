package app.nearby

import app.databinding.AbstractTextBinding
import app.databinding.AvatarBaseBinding
import app.databinding.BaseItemBinding
import app.databinding.CheckBoxItemBaseBinding
import app.databinding.ImageTextBaseBinding
import app.databinding.NearbyUserItemBinding
import app.databinding.SettingItemBaseBinding
import app.nearby2.NearbyUserAdapter
import app.photopicker.PhotoClickListener
import app.photopicker.ProfileGeneralAdapter
import me.melsavex.data.response.authenticate.Photos
import app.profile.ItemBindingAdapter
import ui.adapter.BindingViewHolder
import app.settingprofile.SettingProfileModel
import com.bumptech.glide.Glide
import me.melsavex.common.table.User
import app.settingprofile.SettingsClickListener
import me.melsavex.data.response.authenticate.ListStepSuccess
import ui.adapter.LayoutListAdapter
import app.ui.helpers.ViewUtils

/**
 * Each constructor pins the owner adapter and a fixed viewType tag, so the tag tells which binding
 * type the holder wraps.
 */
class MoodViewHolder : BindingViewHolder {
    val viewType: Int
    val owner : LayoutListAdapter
    /**
     * viewType 0: mood row with a check box, owned by MoodAdapter.
     */
    constructor(owner: MoodAdapter, binding: CheckBoxItemBaseBinding) : super(binding) {
        this.owner = owner
        viewType = 0
    }

    constructor(owner: ItemBindingAdapter, binding: AvatarBaseBinding) : super(binding) {
        this.owner = owner
        viewType = 4
    }

    constructor(owner: ItemBindingAdapter, binding: ImageTextBaseBinding) : super(binding) {
        this.owner = owner
        viewType = 2
    }

    constructor(owner: ItemBindingAdapter, binding: BaseItemBinding) : super(binding) {
        this.owner = owner
        viewType = 6
    }

    /**
     * viewType 5: MoodAdapter using the plain item binding.
     */
    constructor(owner: MoodAdapter, binding: BaseItemBinding) : super(binding) {
        this.owner = owner
        viewType = 5
    }

    constructor(owner: ItemBindingAdapter, binding: SettingItemBaseBinding) : super(binding) {
        this.owner = owner
        viewType = 7
    }

    constructor(owner: ProfileGeneralAdapter, binding: AbstractTextBinding) : super(binding) {
        this.owner = owner
        viewType = 3
    }

    constructor(owner: NearbyUserAdapter, binding: NearbyUserItemBinding) : super(binding) {
        this.owner = owner
        viewType = 1
    }

    /**
     * Shows one row by the holder's binding: a settings row (title, value, click to its action),
     * a completion step, a blocked contact (name and photo), or a mood with its check mark (click
     * selects it).
     */
    override fun bind(item: Any?) {
        when {
            item is SettingProfileModel && binding is BaseItemBinding -> with(binding as BaseItemBinding) {
                textTitle.text = item.title
                textContent.text = item.content
                textContent.visibility = if (item.content.isNotEmpty()) android.view.View.VISIBLE else android.view.View.GONE
                root.setOnClickListener(SettingsClickListener(0, owner, item))
            }
            item is ListStepSuccess && binding is SettingItemBaseBinding -> with((binding as SettingItemBaseBinding).settingItem) {
                setTitle(item.title.orEmpty())
                setPoint("+" + (item.credit ?: 0))
                setEnableIcon(item.status == true)
                // A tap opens the step's screen (the profile's step list, DispatchClickListener 27).
                this@MoodViewHolder.itemView.setOnClickListener(app.clicks.DispatchClickListener(27, owner, item))
            }
            item is User && binding is ImageTextBaseBinding -> with(binding as ImageTextBaseBinding) {
                nameText.text = item.name
                Glide.with(avatarImage).load(item.photo).into(avatarImage)
                // A blocked contact: a tap asks to unblock it (the block list's fragment is the adapter's tag).
                root.setOnClickListener { ((owner as? ItemBindingAdapter)?.tag as? app.profile.block.PhotoListFragment)?.confirmUnblock(item, bindingAdapterPosition) }
            }
            item is Photos && binding is AvatarBaseBinding -> with(binding as AvatarBaseBinding) {
                // A photo slot: a filled one shows its photo and a remove button, an empty one the
                // add sign; a tap picks into the slot.
                val filled = item.id != null
                if (filled) Glide.with(avatarImage).load(item.photoPath).into(avatarImage) else avatarImage.setImageDrawable(null)
                addImage.visibility = if (filled) android.view.View.GONE else android.view.View.VISIBLE
                avatarContainer.visibility = if (filled) android.view.View.VISIBLE else android.view.View.GONE
                root.setOnClickListener(PhotoClickListener(owner as ItemBindingAdapter, item, 0))
                avatarContainer.setOnClickListener(PhotoClickListener(owner as ItemBindingAdapter, item, 1))
            }
            item is app.measure.MeasureModel && binding is BaseItemBinding -> with(binding as BaseItemBinding) {
                // A unit row: its title and the mark of the chosen unit; a tap selects it.
                textTitle.text = item.title
                imgNext.visibility = if (item.isSelected) android.view.View.VISIBLE else android.view.View.INVISIBLE
                root.setOnClickListener(app.clicks.DispatchClickListener(25, this@MoodViewHolder, item))
            }
            item is MoodItem && binding is CheckBoxItemBaseBinding -> with(binding as CheckBoxItemBaseBinding) {
                messageView.text = item.mood.emoji()
                nameView.setText(item.mood.nameRes())
                checkBox.isChecked = item.isChecked
                root.setOnClickListener { (owner as? MoodAdapter)?.onMoodSelected?.invoke(bindingAdapterPosition) }
            }
        }
    }

    /**
     * Only valid for holders built with a BaseItemBinding; any other binding makes the cast throw.
     */
    fun hideTexts() {
        with(binding as BaseItemBinding) {
            ViewUtils.setVisible(textTitle, false)
            ViewUtils.setVisible(textContent, false)
            ViewUtils.setVisible(imgLine, false)
            ViewUtils.setVisible(imgNext, false)
        }
    }

    /** The adapter this holder belongs to. */
    val adapter: LayoutListAdapter get() = owner
}
