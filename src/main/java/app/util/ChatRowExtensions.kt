package app.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.helpers.ViewUtils.applyGradientText
import com.bumptech.glide.Glide

/**
 * Loads the image at url into view (nothing for a null url). A sticker's path (pack/file, with no
 * scheme) is loaded from the app's assets, as the sticker panel shows it.
 */
fun loadImageUrl(url: String?, view: ImageView) {
    if (url == null) return
    Glide.with(view).load(if (url.contains("://")) url else "file:///android_asset/$url").into(view)
}

/** Sets listener as the view's click listener. */
fun View.onClick(listener: View.OnClickListener) = setOnClickListener(listener)

/** A verified user's name: the gradient text of verified names. */
fun TextView.applyVerifiedNameStyle() = applyGradientText()
