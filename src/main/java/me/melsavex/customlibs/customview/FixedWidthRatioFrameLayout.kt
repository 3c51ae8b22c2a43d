/*
 * Keeps a frame's height tied to its width by a width:height ratio read once from the layout
 * attributes in init, with 16:9 as the default. Whenever the parent has not fixed the height,
 * onMeasure derives it from the current ratio, and setRatio replaces the ratio and requests a new
 * measure pass.
 */
package me.melsavex.customlibs.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.roundToInt
import me.melsavex.app.R.styleable as Styleables

class FixedWidthRatioFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    private var ratio: Float = 16f / 9

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleables.FixedWidthRatioFrameLayout,
            0,
            0
        )
        // Ratio is given as "width:height"
        val scale = typedArray.getString(0)
        if (scale != null) {
            val split = scale.split(":").toTypedArray()
            // Text without exactly one colon leaves the 16:9 default, and parts that are not
            // numbers make toFloat throw NumberFormatException.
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
        if (heightMode != MeasureSpec.EXACTLY) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // The ratio applies to the content box only: width 1080 with 20px padding on every
            // side gives 1040 / (16/9) = 585, plus 40 = 625.
            val height = ((width - paddingLeft - paddingRight) / ratio).roundToInt() + paddingTop + paddingBottom
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }
}
