package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractTextBinding
import app.photopicker.ProfileInfoItem
import app.photopicker.ProfileItemClickListener
import ui.adapter.BindingViewHolder

/**
 * One row of the edit-profile information list: the field's title and its current value. A tap
 * opens that field's editor (ProfileItemClickListener type 0, by the row's position).
 */
class ProfileViewHolder(
    private val adapter: RecyclerView.Adapter<*>,
    private val textBinding: AbstractTextBinding
) : BindingViewHolder(textBinding) {

    override fun bind(item: Any?) {
        val row = item as? ProfileInfoItem ?: return
        textBinding.titleTextView.text = row.titleString
        textBinding.informationTextView.text = row.detailString
        textBinding.root.setOnClickListener(ProfileItemClickListener(bindingAdapterPosition, 0, adapter))
    }
}
