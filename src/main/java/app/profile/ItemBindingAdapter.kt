/*
 * Builds the rows of profile-screen lists from one layout, chosen by the type given at
 * construction. onCreateViewHolder inflates that layout with data binding, casts the binding to a
 * class that is also chosen by type, and wraps it in a MoodViewHolder tied to this adapter. Each
 * row creation also stores the parent's context in context.
 */
package app.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.AvatarBaseBinding
import app.databinding.BaseItemBinding
import app.databinding.ImageTextBaseBinding
import app.databinding.SettingItemBaseBinding
import app.nearby.MoodViewHolder
import ui.adapter.LayoutListAdapter
import me.melsavex.app.R

/**
 * The base adapter gets a single-entry layout list, so layouts[0] is always the layout chosen
 * here. Types 1 to 3 each have their own layout, and any other value, 0 included, falls to
 * item_step_success.
 */
class ItemBindingAdapter(val type: Int) : LayoutListAdapter(
    arrayListOf(
        when (type) {
            1 -> R.layout.item_edit_profile_upload_image
            2 -> R.layout.item_setting_profile
            3 -> R.layout.item_block_contact
            else -> R.layout.item_step_success
        }
    )
) {
    var context: Context? = null
    // The branch depends on type, not on the row's position, so every row of one adapter gets the
    // same binding class. For example, type 3 takes the else branch and gets an
    // ImageTextBaseBinding.
    override fun onCreateViewHolder(parent: ViewGroup): MoodViewHolder {
        return when (type) {
            0 -> {
                // Each row creation overwrites this, so it holds the context of the most recent
                // parent.
                context = parent.context
                MoodViewHolder(
                    this, DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        layouts[0],
                        parent, false
                    ) as SettingItemBaseBinding
                )
            }

            1 -> {
                context = parent.context
                MoodViewHolder(
                    this, DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        layouts[0],
                        parent, false
                    ) as AvatarBaseBinding
                )
            }

            2 -> {
                context = parent.context
                MoodViewHolder(
                    this, DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        layouts[0],
                        parent, false
                    ) as BaseItemBinding
                )
            }

            else -> {
                context = parent.context
                MoodViewHolder(
                    this, DataBindingUtil.inflate<ViewDataBinding>(
                        LayoutInflater.from(parent.context),
                        layouts[0],
                        parent, false
                    ) as ImageTextBaseBinding
                )
            }
        }
    }

    var tag: Any? = null

    /** The screen the rows' taps go to (the profile's setup steps). */
    var listener: Any? = null
    /** The screen that picks and removes the photo grid's photos (PhotoClickListener). */
    var host: Any? = null

    /** The edit-profile photo grid (type 1): its photos, and the host of its pick and remove. */
    constructor(photos: List<*>, host: Any?) : this(1) {
        // The host is stored first, and then the photos go to the base adapter's setData as the
        // list data.
        this.host = host
        setData(photos)
    }
}
