package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractTextBinding
import app.photopicker.ProfileInfoItem
import app.photopicker.ProfileItemClickListener
import ui.adapter.BindingViewHolder

/**
 * One row of the edit-profile information list: the field's title and its current value.
 * [adapter] is the ProfileGeneralAdapter whose host opens a row's editor.
 */
class ProfileViewHolder(
    private val adapter: RecyclerView.Adapter<*>,
    private val textBinding: AbstractTextBinding
) : BindingViewHolder(textBinding) {

    override fun bind(item: Any?) {
        // Anything but a ProfileInfoItem binds nothing.
        val row = item as? ProfileInfoItem ?: return
        textBinding.titleTextView.text = row.titleString
        textBinding.informationTextView.text = row.detailString
        // A new listener on each bind captures the position current at that time, so recycled rows
        // report their new position.
        itemView.setOnClickListener(ProfileItemClickListener(bindingAdapterPosition, 0, adapter))
    }
}
