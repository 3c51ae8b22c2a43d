package app.nearby

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.BaseItemBinding
import app.databinding.CheckBoxItemBaseBinding
import me.melsavex.app.R
import ui.adapter.LayoutListAdapter

// viewType 1 shows the profile setting row, any other value the mood row
class MoodAdapter(
    private val viewType : Int
): LayoutListAdapter(arrayListOf(if (viewType != 1) R.layout.item_mood else R.layout.item_setting_profile)) {
    var context: Context? = null
    var onMoodSelected: ((index: Int) -> Unit)? = null

    override fun createViewHolder(parent: ViewGroup) : MoodViewHolder {
        // The binding class follows the layout: 0 inflates item_mood as a check-box binding. Any
        // other value, including 1 with the profile setting layout, is cast as BaseItemBinding.
        when(viewType) {
            0 -> {
                // Context is remembered from the last created holder's parent.
                this.context = parent.context
                val layoutInflater = LayoutInflater.from(parent.context)
                return MoodViewHolder(this, DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layouts[0], parent, false) as CheckBoxItemBaseBinding)
            }
            else -> {
                this.context = parent.context
                val layoutInflater = LayoutInflater.from(parent.context)
                return MoodViewHolder(this, DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layouts[0], parent, false) as BaseItemBinding)
            }
        }
    }

    fun setOnMoodSelectedListener(onMoodSelected: (index: Int) -> Unit) {
        this.onMoodSelected = onMoodSelected
    }

    /** The layout kind this adapter was built with. */
    val mode: Int get() = viewType

    /** Gets the row picked in a single-select list. */
    var onItemSelected: ((Any?) -> Unit)? = null
}
