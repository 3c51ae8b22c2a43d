/*
 * Supplies the single item_near_by layout to LayoutListAdapter and builds each row's
 * MoodViewHolder around its data binding.
 */
package app.nearby2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.NearbyUserItemBinding
import app.nearby.MoodViewHolder
import me.melsavex.app.R
import ui.adapter.LayoutListAdapter

/** Rows of nearby users (item_near_by). */
class NearbyUserAdapter : LayoutListAdapter(arrayListOf(R.layout.item_near_by)) {
    /**
     * The cast requires layouts[0] to inflate to NearbyUserItemBinding; any other binding class
     * throws ClassCastException here.
     */
    override fun createViewHolder(parent: ViewGroup): MoodViewHolder = MoodViewHolder(
        this,
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), layouts[0], parent, false
        ) as NearbyUserItemBinding
    )
}
