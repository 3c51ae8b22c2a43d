/*
 * Sizes a ShapeableImageView so its height follows its width by a ratio. The ratio comes from a
 * width:height attribute in init, or is 16:9 if that attribute is absent, and setRatio can replace
 * it at any time.
 */
package me.melsavex.customlibs.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.roundToInt
import me.melsavex.app.R.styleable as Styleables

class FixedWidthRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ShapeableImageView(context, attrs, defStyleAttr) {
    private var ratio: Float = 16f / 9

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleables.FixedWidthRatioImageView,
            0,
            0
        )
        // Ratio is given as "width:height"
        val scale = typedArray.getString(0)
        if (scale != null) {
            val split = scale.split(":").toTypedArray()
            // A value such as "4:3" becomes 1.333. Any other number of pieces keeps the default,
            // and non-numeric parts throw NumberFormatException.
            if (split.size == 2) {
                val width = split[0].toFloat()
                val height = split[1].toFloat()
                ratio = width / height
            }
        }
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An EXACTLY height from the parent wins, and both specs pass through unchanged. Otherwise
        // both specs are forced to EXACTLY, so a width spec of size 0, as can come with
        // UNSPECIFIED, yields a height of just the vertical padding.
        if (heightMode != MeasureSpec.EXACTLY) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = ((width - paddingLeft - paddingRight) / ratio).roundToInt() + paddingTop + paddingBottom
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The value is not checked. It takes effect at the next measure, which requestLayout
     * schedules.
     */
    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }
}
