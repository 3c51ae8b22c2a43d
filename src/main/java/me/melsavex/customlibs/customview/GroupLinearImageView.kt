/*
 * Shows a horizontal row of equal-width, square image views with rounded corners, one per URL
 * passed to bindImages. The views are cached in imageViews and reused across calls. Loading is
 * left to the supplied callback, and each tap is reported back as the tapped position through
 * clickImage.
 */
package me.melsavex.customlibs.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import callbacks.ActionCallback
import com.google.android.material.shape.ShapeAppearanceModel
import dimens.DimenSupplier
import me.melsavex.app.R

class GroupLinearImageView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    /**
     * Receives the index into the last bound URL list. While this is null, taps do nothing.
     */
    var clickImage: ((Int) -> Unit)? = null
    private val imageViews = ArrayList<FixedWidthRatioImageView>()
    private val marginHorizon by lazy(DimenSupplier(context, 0))

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Three URLs and then two: the first call creates three views, and the second creates none
     * because repeat with a negative count runs zero times, then attaches only the first two.
     */
    fun bindImages(imageUrls: List<String>, loadImage: ActionCallback) {
        removeAllViews()
        // Create only the image views that are still missing
        repeat(imageUrls.size - imageViews.size) {
            imageViews.add(
                FixedWidthRatioImageView(context).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    shapeAppearanceModel =
                        ShapeAppearanceModel.builder().setAllCornerSizes(resources.getDimension(R.dimen.radius_medium)).build()
                    setRatio(1f)
                    // Width 0 with weight 1 splits the row equally, and ratio 1 then makes each
                    // view as tall as its share.
                    layoutParams = LayoutParams(
                        0,
                        LayoutParams.WRAP_CONTENT
                    ).apply {
                        marginStart = marginHorizon
                        marginEnd = marginHorizon
                        weight = 1f
                    }
                }
            )
        }
        imageUrls.forEachIndexed { index, url ->
            val imageView = imageViews[index]
            addView(imageView)
            loadImage.invoke(imageView, url)
            imageView.setOnClickListener {
                clickImage?.invoke(index)
            }
        }
    }

    companion object {
        const val MARGIN_HORIZON = 0
    }
}
