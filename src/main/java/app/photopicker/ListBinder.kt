/*
 * Binds a list to one of two recycler views of the binding, chosen by type when invoked. Each call
 * builds a new adapter, stores it on the fragment, fills it and sets a layout manager.
 */
package app.photopicker

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.VariantBinding
import app.profile.ItemBindingAdapter
import me.melsavex.app.base.BaseRecyclerView

class ListBinder(private val binding: VariantBinding, private val f: ProfileEditFragment, private val type: Int) :
	(ArrayList<Any>?) -> (Unit) {

	// type 0 fills the upload grid, any other value the information list
	fun bindList(list: ArrayList<Any>?) {
		if (type == 0) {
			binding.quaternaryView.apply {
				val view: RecyclerView = binding.quaternaryView as BaseRecyclerView
				var layoutManager: RecyclerView.LayoutManager
				// Three items per row.
				layoutManager = GridLayoutManager(f.requireContext(), 3)
				f.uploadAdapter = ItemBindingAdapter(1)
				view.adapter = f.uploadAdapter
				// The list must be non-null here, or the double-bang throws a
				// NullPointerException.
				f.uploadAdapter.setItems(list!!)
				f.uploadAdapter.tag = f
				view.layoutManager = layoutManager
			}
		} else {

			binding.fifthView.apply {
				val view: RecyclerView = binding.fifthView as BaseRecyclerView
				var layoutManager = LinearLayoutManager(f.requireContext())
				// The row view type comes from the fragment.
				f.informationAdapter = ProfileGeneralAdapter(f.informationViewType())
				view.adapter = f.informationAdapter
				// Same non-null requirement as the upload branch.
				f.informationAdapter.setItems(list!!)
				f.informationAdapter.callback = f
				view.layoutManager = layoutManager
			}
		}

	}


	override fun invoke(list: ArrayList<Any>?) {
		bindList(list)
	}

}
