// Stands in for: FishBun's image adapter interface (com.sangcomz:fishbun), which is not served.
package com.sangcomz.fishbun.adapter.image

import android.net.Uri
import android.widget.ImageView

/** Loads album thumbnails and detail images. */
interface ImageAdapter {
    fun loadImage(target: ImageView, loadUrl: Uri)

    fun loadDetailImage(target: ImageView, loadUrl: Uri)
}
