package callbacks

import android.widget.ImageView

/** Loads one image url into one image view of a GroupLinearImageView. */
typealias ActionCallback = (ImageView, String) -> Unit
