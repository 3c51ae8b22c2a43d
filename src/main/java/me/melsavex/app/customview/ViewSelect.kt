/*
 * A selectable row view: it inflates one item layout, takes its title from the viewSelect XML
 * attribute, and switches its selected state and title color when updateSelection is called.
 */
package me.melsavex.app.customview

import me.melsavex.app.R.styleable as CircleProgressStyleable
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.SimpleItemBinding
import me.melsavex.app.R

class ViewSelect(context: Context, attr: AttributeSet?) : FrameLayout(context, attr, 0) {
    private val binding =
        SimpleItemBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)

        if (attr != null) {
            val attributes =
                context.theme.obtainStyledAttributes(
                    attr,
                    CircleProgressStyleable.viewSelect,
                    0,
                    0
                )
            // Index 0 is the first attribute in the viewSelect styleable. A missing value gives
            // null, which leaves the title empty. recycle must follow because the TypedArray goes
            // back to a shared pool.
            val title = attributes.getString(0)
            binding.titleText.text = title
            attributes.recycle()
        }
    }

    fun updateSelection(isSelected: Boolean) {
        // Both the root and the icon get the selected state, so state-list drawables on either can
        // react. The text turns white when selected and black_riel otherwise.
        binding.root.isSelected = isSelected
        binding.iconImage.isSelected = isSelected
        val color = if (isSelected) R.color.white else R.color.black_riel
        binding.titleText.setTextColor(ContextCompat.getColor(context, color))
    }

    fun setHeaderTitle(title: String) {
        binding.titleText.text = title
    }
}
