package html

import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import me.melsavex.app.R

/**
 * Html.ImageGetter for the app's `<img src='…'/>` tags, by owner and id. Id 2 (the explore
 * screen's coin prices): src is a drawable resource id, drawn at the text's line height; an id this
 * build does not know shows the coin icon.
 */
class HtmlImageGetter(private val owner: Any, private val id: Int) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable? {
        val fragment = owner as Fragment
        // A fragment that is not attached has no context, and null leaves the tag without an
        // image.
        val context = fragment.context ?: return null
        // A src that is not an integer skips the lookup and falls back to the coin icon.
        val resId = source?.toIntOrNull()
        val drawable = resId?.let { res ->
            try {
                ContextCompat.getDrawable(context, res)
            } catch (e: android.content.res.Resources.NotFoundException) {
                null
            }
        } ?: ContextCompat.getDrawable(context, R.drawable.ic_coin) ?: return null
        // Html draws the drawable at its bounds, so they are set before returning; both sides use
        // one size, so the icon is always square.
        val size = context.resources.getDimensionPixelSize(R.dimen.size_icon_inline)
        drawable.setBounds(0, 0, size, size)
        return drawable
    }
}
