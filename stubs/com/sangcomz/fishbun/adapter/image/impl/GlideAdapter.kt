// Stands in for: FishBun's Glide image adapter (com.sangcomz:fishbun), which is not served.
package com.sangcomz.fishbun.adapter.image.impl

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sangcomz.fishbun.adapter.image.ImageAdapter

/** Loads the picker's images with Glide: center-cropped thumbnails, fitted detail images. */
class GlideAdapter : ImageAdapter {
    override fun loadImage(target: ImageView, loadUrl: Uri) {
        Glide.with(target.context).load(loadUrl).centerCrop().into(target)
    }

    override fun loadDetailImage(target: ImageView, loadUrl: Uri) {
        Glide.with(target.context).load(loadUrl).fitCenter().into(target)
    }
}
