/*
 * Draws a row of numTab equal-width bars with rounded corners and lets a caller mark one of them
 * in the highlight colour. Attributes set the count and colours in init, which then builds the
 * bars. setNumTab rebuilds the bars, while setHighlightAt only recolours the existing ones.
 */
package me.melsavex.customlibs.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import dimens.DimenSupplier
import me.melsavex.app.R
import me.melsavex.app.R.styleable as Styleables
import views.setBackgroundWithStroke
import views.updateBackgroundColor

class TabSliderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private val marginHorizon by lazy(DimenSupplier(context, 1))
    private val tabHeight by lazy(DimenSupplier(context, 2))
    private var numTab: Int = 1
    var normalColor = ContextCompat.getColor(context, R.color.gray)
    var highlightColor = ContextCompat.getColor(context, R.color.white)

    init {
        orientation = HORIZONTAL
        val ta = context.obtainStyledAttributes(attrs, Styleables.TabSliderView, 0, 0)
        numTab = ta.getInt(2, 1)
        normalColor = ta.getColor(
            1,
            Color.DKGRAY
        )
        highlightColor = ta.getInt(0, Color.WHITE)
        ta.recycle()
        rebuildTabs()
    }

    fun setNumTab(numTab: Int) {
        this.numTab = numTab
        rebuildTabs()
    }

    /**
     * Each rebuild discards the old bars and paints all new ones in normalColor, so any highlight
     * is lost until setHighlightAt is called again. A numTab of 0 leaves the row empty.
     */
    fun rebuildTabs() {
        removeAllViews()
        repeat(numTab) {
            val tab = View(context)
            tab.layoutParams = LinearLayout.LayoutParams(
                0,
                tabHeight,
                1f
            ).apply {

                setMargins(marginHorizon, 0, marginHorizon, 0)
            }
            tab.setBackgroundWithStroke(100f, normalColor, null, 1)
            addView(tab)
        }
    }

    /**
     * An index outside 0 until childCount matches no bar, so every bar takes normalColor. Changes
     * to normalColor or highlightColor appear only on the next call here or the next rebuild.
     */
    fun setHighlightAt(index: Int) {
        repeat(childCount) { i ->
            val tab = getChildAt(i)
            tab.updateBackgroundColor(if (i == index) highlightColor else normalColor)
        }
    }
}
