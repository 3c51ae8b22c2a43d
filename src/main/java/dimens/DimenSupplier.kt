package dimens

import android.content.Context
import me.melsavex.app.R

/**
 * Supplies one of the custom views' dimensions in pixels, chosen by [id]: 0 the gap beside each
 * image of GroupLinearImageView, 1 the gap beside each TabSliderView tab, 2 the tab height,
 * 3 the size of a tag's start icon. Used as a lazy initializer.
 */
class DimenSupplier(private val context: Context, private val id: Int) : () -> Int {
    override fun invoke(): Int {
        // An id outside 0 to 3 throws IllegalArgumentException.
        val dimen = when (id) {
            0 -> R.dimen.group_image_margin
            1 -> R.dimen.tab_slider_margin
            2 -> R.dimen.tab_slider_height
            3 -> R.dimen.tag_icon_size
            else -> throw IllegalArgumentException("Unknown dimension id: $id")
        }
        // Rounds to whole pixels; a size that is not zero comes out at least 1 px.
        return context.resources.getDimensionPixelSize(dimen)
    }
}
