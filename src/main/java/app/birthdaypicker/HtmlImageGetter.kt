package app.birthdaypicker

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.subscription.ActivityTracker
import me.melsavex.app.R

/**
 * Resolves the `<img src='…'/>` of a coin price in Html text: the source is a drawable resource
 * id; an id this build does not have shows the coin icon. Kind 3 is the subscription screen's
 * features table (owner: its ActivityTracker); other kinds take a fragment owner.
 */
class HtmlImageGetter(private val owner: Any, private val kind: Int) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable? {
        val context: Context = when {
            // Kind 3 needs an ActivityTracker owner; otherwise the fragment and context checks
            // apply.
            kind == 3 && owner is ActivityTracker -> owner.context
            owner is Fragment -> owner.requireContext()
            owner is Context -> owner
            else -> return null
        }
        // A non-numeric source, or an id that fails to resolve, falls back to the coin icon.
        val drawable = source?.toIntOrNull()?.let {
            try {
                ContextCompat.getDrawable(context, it)
            } catch (e: Exception) {
                null
            }
        } ?: ContextCompat.getDrawable(context, R.drawable.ic_coin) ?: return null
        // Html draws an image within its bounds, so without them the image has zero size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }
}
