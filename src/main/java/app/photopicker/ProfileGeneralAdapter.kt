/*
 * List adapter for the editable general-information rows. Each row is a ProfileViewHolder around a
 * data-binding inflation of the adapter's single layout.
 */
package app.photopicker

import ui.adapter.LayoutListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.melsavex.app.R
import app.databinding.ItemTitleBinding as ItemEditGeneralInformationBinding
import viewholder.ProfileViewHolder

class ProfileGeneralAdapter(val spanCount: Int):
    LayoutListAdapter(arrayListOf(R.layout.item_edit_general_information)) {
    /**
     * Host that row clicks are handed to; ProfileItemClickListener does nothing while this is
     * null.
     */
    var callback: ProfileHost? = null

    /** The rows given at once, with the host that opens each row's editor. */
    constructor(items: List<*>, callback: ProfileHost?) : this(1) {
        this.callback = callback
        setData(items)
    }

    override fun createViewHolder(parent: ViewGroup): ProfileViewHolder {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        return ProfileViewHolder(
        this,
        DataBindingUtil.inflate<ItemEditGeneralInformationBinding>(
        LayoutInflater.from(parent.context), layouts[0], parent, false)
        )
    }
}
