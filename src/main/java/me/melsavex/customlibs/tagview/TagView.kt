/*
 * Places text tags left to right and wraps them onto new rows. addTags orders the items, builds
 * one styled, clickable TextView for each and appends it to tagViews and to the children, without
 * clearing earlier tags. onMeasure measures those views, finds where rows break and stores the row
 * pitch in rowHeight, which onLayout then uses, so layout relies on a measure pass having run
 * first. The layout-param overrides make every child carry TagLayoutParams with the spacings read
 * from attributes.
 */
package me.melsavex.customlibs.tagview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View.MeasureSpec.getMode
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.settingprofile.SettingsClickListener
import dimens.DimenSupplier
import feed.items.TagItem as TextTagItem
import me.melsavex.app.R.styleable as Styleables
import sorting.TagTransform
import tags.TagClickListener
import tags.TagItem
import tags.TagLayoutParams
import touch.DimButtonTouchListener
import views.setBackgroundWithStroke

class TagView<T : TagItem>(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val horizontalSpacing: Int
    private val verticalSpacing: Int
    /**
     * Holds the tallest tag plus verticalSpacing over all tags. onMeasure writes it, and onLayout
     * uses it as the step between rows.
     */
    private var rowHeight = 0
    private val drawableStartSize by lazy(DimenSupplier(context, 3))
    /**
     * Only views created by addTags are listed here, and only these are measured and placed.
     */
    val tagViews = ArrayList<TextView>()
    private val arrangement: Int

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.TagView)
        // With no arrangement attribute, the default of -1 keeps the item order. Both spacings
        // default to 1px when unset.
        arrangement = typedArray.getInt(1, -1)
        horizontalSpacing = typedArray.getDimension(0, 1f).toInt()
        verticalSpacing = typedArray.getDimension(2, 1f).toInt()
        typedArray.recycle()
    }

    fun addTags(items: List<T>, transform: TagTransform) {
        // 1 sorts ascending, 2 descending, anything else keeps the given order
        when (arrangement) {
            0 -> items
            1 -> items.sortedBy(transform)
            2 -> items.sortedByDescending(transform)
            else -> items
        }.forEach { it ->
            val t = TextView(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(it.paddingHorizontal, it.paddingVertical, it.paddingHorizontal, it.paddingVertical)
                setTextAppearance(it.textAppearance)
                setTextColor(it.textColor)
                setBackgroundWithStroke(
                    it.cornerRadius,
                    it.backgroundColor,
                    it.strokeColor,
                    it.strokeWidth ?: 1
                )
                text = (it as TextTagItem).tag
                compoundDrawablePadding = it.drawablePadding
                // mutate gives this tag its own drawable state, so tinting does not recolour the
                // same drawable elsewhere. setBounds is required because setCompoundDrawables
                // draws with the bounds as set.
                if (it.drawableResId != null) {
                    val drawable = ContextCompat.getDrawable(context, it.drawableResId!!)
                    if (drawable != null) {
                        drawable.mutate().setTint(it.textColor)
                        drawable.setBounds(0, 0, drawableStartSize, drawableStartSize)
                        setCompoundDrawables(drawable, null, null, null)
                    }
                }
                setOnTouchListener(DimButtonTouchListener(1))
                setOnClickListener(SettingsClickListener(6, this@TagView, it))
            }
            tagViews.add(t)
            addView(t)
        }
        requestLayout()
    }

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams {
        return TagLayoutParams(horizontalSpacing, verticalSpacing)
    }

    /**
     * The passed params are ignored. Together with checkLayoutParams, this makes addView replace
     * any other kind with TagLayoutParams, which the casts in onLayout and onMeasure rely on.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LinearLayout.LayoutParams {
        return TagLayoutParams(horizontalSpacing, verticalSpacing)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is TagLayoutParams
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width: Int = r - l - paddingRight
        var xPos: Int = paddingLeft
        var yPos: Int = paddingTop

        for (view in tagViews) {
            if (view.visibility != GONE) {
                val childWidth: Int = view.measuredWidth
                val childHeight: Int = view.measuredHeight
                val params = view.layoutParams as TagLayoutParams
                // Each row advances by the same rowHeight, so rows are evenly spaced whatever
                // their own tallest tag is.
                if (xPos + childWidth > width) {
                    xPos = paddingLeft
                    yPos += rowHeight
                }
                view.layout(xPos, yPos, xPos + childWidth, yPos + childHeight)
                xPos = xPos + childWidth + params.horizontalSpacing
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        // The width excludes padding, and xPos and yPos count from the content edge, so the wrap
        // test here matches the one in onLayout.
        val width = getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var height = getSize(heightMeasureSpec) - paddingTop - paddingBottom
        var xPos: Int = 0
        var yPos: Int = 0
        val childHeightMeasureSpec: Int
        childHeightMeasureSpec = if (getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            makeMeasureSpec(height, MeasureSpec.AT_MOST)
        } else {
            makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        }
        for (view in tagViews) {
            if (view.visibility != GONE) {
                val params = view.layoutParams as TagLayoutParams
                // Measuring AT_MOST the content width keeps any single tag no wider than a row, so
                // a tag at the start of a row always fits.
                view.measure(makeMeasureSpec(width, MeasureSpec.AT_MOST), childHeightMeasureSpec)
                val childWidth: Int = view.measuredWidth
                maxHeight = maxOf(maxHeight, view.measuredHeight + params.verticalSpacing)
                // Content width 300, spacing 8, tags 120, 120, 100: x goes 0, then 128, then 256,
                // and 256 + 100 > 300 moves the third tag to the next row. yPos grows by the
                // tallest height seen so far, which may be less than the final rowHeight.
                if (xPos + childWidth > width) {
                    xPos = 0
                    yPos += maxHeight
                }
                xPos = xPos + childWidth + params.horizontalSpacing
            }
        }
        rowHeight = maxHeight
        // UNSPECIFIED takes the content height, AT_MOST takes the smaller of content and limit,
        // and EXACTLY keeps the given size. The width is the spec size in every mode, and with no
        // visible tags the content height is 0.
        if (getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = yPos + maxHeight
        } else if (getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (yPos + maxHeight < height) {
                height = yPos + maxHeight
            }
        }
        // The reported width and height include padding.
        setMeasuredDimension(width + paddingLeft + paddingRight, height + paddingTop + paddingBottom)
    }

    fun setClickListener(listener: TagClickListener) {
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
