/*
 * Rounded horizontal search bar that inflates its own layout, then finds the input field and the
 * clear icon. Both are wrapped in one AdsRowBinding, which a SearchTextWatcher and a
 * ClearClickListener receive, so typing and clearing work on the same views. onTextChanged is a
 * public callback slot.
 */
package me.melsavex.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat as ColorResources
import app.databinding.AdsRowBinding
import views.ViewFinder
import listeners.ClearClickListener
import me.melsavex.app.R
import app.util.background
import app.util.click
import textwatchers.SearchTextWatcher

class SearchView : LinearLayout {

    /**
     * Corner radius of 20 dp converted to pixels; on a density of 3 this is 60 px.
     */
    private val radiusSearch: Float by lazy {
        20 * resources.displayMetrics.density
    }

    /**
     * DEFAULT_FLAGS is passed as the default style attribute, so 0 means no theme attribute
     * supplies default styling.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        DEFAULT_FLAGS
    )

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        LayoutInflater.from(context).inflate(R.layout.search_view, this, true)

        // Throws with the missing id's resource name if the inflated layout lacks the input field;
        // the clear icon below is checked the same way.
        val edtText = ViewFinder.findChildView(R.id.edt_search, this) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.edt_search))
        val imgClear = ViewFinder.findChildView(R.id.img_clear, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.img_clear))

        val binding = AdsRowBinding(this, edtText, imgClear, 11)

        edtText.addTextChangedListener(SearchTextWatcher(1, this, binding))
        imgClear.click(ClearClickListener(binding, 5))

        // The background is painted on the binding's root, built from this view, so the whole bar
        // gets the rounded fill.
        binding
            .root
            .background(radiusSearch, ColorResources.getColor(context, R.color.black_3))
    }

    /**
     * Kotlin runs initializers in order, so this is set to null after the init block above. A
     * value assigned inside init would be overwritten.
     */
    var onTextChanged: ((searchedValue: String) -> Unit)? = null

    companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
