/*
 * Circular progress ring: a full circle in the track color, with an arc in the progress color
 * drawn over it. The arc starts at the top and grows clockwise. Setting progress redraws the view;
 * the stroke width comes from the styled attributes.
 */
package me.melsavex.app.customview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat as ColorResources
import me.melsavex.app.R
import me.melsavex.app.R.styleable as CircleProgressStyleable
import kotlin.math.min

class CustomCircleProgressBar(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val paint = Paint()

    /**
     * Read as a percentage; 25 gives a 90 degree sweep, from the top to three o'clock.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val trackColor: Int = ColorResources.getColor(context, R.color.primary_10_10)
    private val progressColor: Int = ColorResources.getColor(context, R.color.primary)
    /**
     * In pixels. It is replaced in init by the styled dimension, with 15 as the fallback.
     */
    private var strokeWidth: Float = 15f

    init {
        val attrArr: TypedArray = context.obtainStyledAttributes(
            attrs,
            CircleProgressStyleable.customCircleProgressBar,
            0,
            0
        )

        // Reads the first attribute of customCircleProgressBar as a dimension converted to pixels,
        // falling back to 15 when it is absent.
        strokeWidth = attrArr.getDimension(
            0,
            15f
        )

        // Recycled only after every read, since a recycled TypedArray must not be used again.
        attrArr.recycle()

        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val canvasWidth = width.toFloat()
        val canvasHeight = height.toFloat()

        val centerX = canvasWidth / 2f
        val centerY = canvasHeight / 2f

        // The radius is pulled in by half the stroke so the ring stays inside the view. A 100x80
        // view with a 10 px stroke gives 40 - 5 = 35.
        val radius = min(width, height) / 2f - strokeWidth / 2

        with(paint) {
            // Draw the full circle with trackColor
            color = trackColor
            canvas.drawCircle(centerX, centerY, radius, paint)

            // Draw the progress arc with progressColor
            color = progressColor
            val progressSweepAngle = ((progress / 100f) * 360)

            canvas.drawArc(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius,
                -90f,
                progressSweepAngle,
                false,
                this
            )
        }
    }
}
