/*
 * Custom row layout that measures and places its bound children by hand. On the left sits a
 * fixed-size secondary view with a badge-like primary view pinned to its bottom-right corner. An
 * unread view sits at the right edge. Between them is a text column: a time view, an optional
 * label beside it, then the last-message text with a name holder to its right. onMeasure shares
 * out the width from left to right and sets the row height, and onLayout then reuses those
 * measured sizes. Both read the binding created in onFinishInflate, so the view must be inflated
 * from XML with these children.
 */
package me.melsavex.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.databinding.ConversationRowBinding

class ConversationRowView : FrameLayout {

    /**
     * Set only in onFinishInflate; measuring or laying out before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ConversationRowBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onFinishInflate() {
        // Binds the already-inflated children of this view, so every id the binding expects must
        // be present in the XML.
        binding = ConversationRowBinding.bind(this)

        super.onFinishInflate()
    }

    /**
     * The l, t, r, b arguments are unused. All positions are relative to this view and come from
     * the sizes stored by onMeasure.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var horizontalStart: Int = paddingLeft
        // Right limit for the unread view. It uses paddingEnd, while the left side uses
        // paddingLeft.
        val horizontalEnd: Int = measuredWidth - paddingEnd

        val secondaryView = binding.secondaryView

        // Centers the secondary view vertically: a 64 px row with a 48 px view gives a top of 8.
        var verticalLine = measuredHeight / 2 - secondaryView.measuredHeight / 2
        secondaryView.layout(
            horizontalStart,
            verticalLine,
            horizontalStart + secondaryView.measuredWidth,
            verticalLine + secondaryView.measuredHeight
        )

        val primaryView = binding.primaryView

        if (primaryView.visibility != GONE) {
            val primaryParams = primaryView.layoutParams as MarginLayoutParams
            // Puts the primary view's bottom-right corner on the secondary view's bottom-right
            // corner, moved inward by its bottom and right margins, so it overlaps the secondary
            // view.
            var bottom: Int = secondaryView.bottom - primaryView.measuredHeight - primaryParams.bottomMargin
            var right: Int = secondaryView.right - primaryView.measuredWidth - primaryParams.rightMargin
            primaryView.layout(
                right,
                bottom,
                right + primaryView.measuredWidth,
                bottom + primaryView.measuredHeight
            )

        }

        val unreadView = binding.unreadView

        unreadView.run {
            if (visibility != GONE) {
                // Vertically centered like the secondary view, and flush with the right edge
                // inside the padding.
                verticalLine = this@ConversationRowView.measuredHeight / 2 - measuredHeight / 2
                val right = horizontalEnd - measuredWidth
                layout(
                    right,
                    verticalLine,
                    right + measuredWidth,
                    verticalLine + measuredHeight,
                )
            }
        }

        val secondaryParams = secondaryView.layoutParams as MarginLayoutParams
        val lastMessageText = binding.lastMessageText
        val lastMessageParams = lastMessageText.layoutParams as MarginLayoutParams

        // Top of the text block, chosen so that time, top margin and last message are centered
        // together. With height 64, time 20, margin 4 and message 18, the top is 32 - 21 = 11.
        verticalLine = (measuredHeight / 2) - (lastMessageParams.topMargin + binding.timeView.measuredHeight + lastMessageText.measuredHeight) / 2

        // The text column starts after the secondary view plus its right margin.
        horizontalStart = secondaryView.right + secondaryParams.rightMargin

        binding.timeView.run {
            layout(
                horizontalStart,
                verticalLine,
                horizontalStart + measuredWidth,
                verticalLine + measuredHeight,
            )
            // Inside run, bottom is the time view's own bottom, so the message goes below the time
            // view unless a label replaces this value.
            verticalLine = bottom
        }

        val timeView = binding.timeView

        // When the label is visible, the block is re-centered on the label's height rather than
        // the time's. The label sits right of the time view, offset by its left margin, and the
        // message then follows the label's bottom.
        binding.labelText.takeIf {
            it.visibility != GONE
        }?.let {
            verticalLine =
                (measuredHeight / 2) - (lastMessageParams.topMargin + it.measuredHeight + lastMessageText.measuredHeight) / 2

            it.layout(
                timeView.right + ((it.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0),
                verticalLine,
                timeView.right + ((it.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0) + it.measuredWidth,
                verticalLine + it.measuredHeight,
            )
            verticalLine = it.bottom
        }

        // The message sits one top margin below whichever view set verticalLine last.
        lastMessageText.run {
            layout(
                horizontalStart,
                verticalLine + lastMessageParams.topMargin,
                horizontalStart + measuredWidth,
                verticalLine + lastMessageParams.topMargin + measuredHeight,
            )
        }

        (binding.nameHolder as View).run {
            // The name holder shares the message's top edge and starts at its right edge.
            layout(lastMessageText.right, lastMessageText.top, lastMessageText.right + measuredWidth, lastMessageText.top + measuredHeight)
        }
    }

    /**
     * Width always becomes the full size from the spec, whatever its mode. Height is padding plus
     * the taller of the text stack and the secondary view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val availableWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // The label and the heights of the text views are measured unconstrained, so they take
        // their natural size.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        var rowHeight = 0
        val contentWidth = availableWidth - paddingLeft - paddingRight

        var secondaryMeasuredHeight = 0

        val secondaryView = binding.secondaryView

        val secondaryParams: MarginLayoutParams = secondaryView.layoutParams as MarginLayoutParams

        // Measured as EXACTLY its layoutParams width and height, so these are read as fixed pixel
        // sizes; the same holds for the primary and unread views.
        secondaryView.measure(
            View.MeasureSpec.makeMeasureSpec(secondaryParams.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(secondaryParams.height, View.MeasureSpec.EXACTLY)
        )
        // Against the starting 0 this is simply the secondary view's height.
        secondaryMeasuredHeight = kotlin.math.max(secondaryMeasuredHeight, secondaryView.measuredHeight)

        val primaryView = binding.primaryView

        primaryView.run {
            if (visibility != GONE) {
                measure(
                    View.MeasureSpec.makeMeasureSpec(
                        primaryView.layoutParams.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        primaryView.layoutParams.height,
                        View.MeasureSpec.EXACTLY
                    )
                )
            }
        }

        // Width left for text. Example: 400 wide with 16 padding on each side gives 368; minus a
        // 48 secondary view and a 12 margin gives 308.
        var availableTextWidth = contentWidth - secondaryView.measuredWidth - secondaryParams.rightMargin

        val unreadView = binding.unreadView

        unreadView.run {
            if (visibility != GONE) {
                val unreadParams = layoutParams as MarginLayoutParams
                measure(
                    View.MeasureSpec.makeMeasureSpec(unreadParams.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(unreadParams.height, View.MeasureSpec.EXACTLY)
                )
                // Continuing the example, a 20 px unread view with an 8 px left margin leaves 280.
                availableTextWidth -= measuredWidth + unreadParams.leftMargin
            }
        }

        var labelWidth = 0
        var labelHeight = 0

        val labelText = binding.labelText

        labelText.run {
            if (visibility != GONE) {
                measure(unspecified, unspecified)
                // The label's width counts its left margin, matching the offset onLayout uses.
                labelWidth = measuredWidth + ((layoutParams as? MarginLayoutParams)?.leftMargin ?: 0)
                labelHeight = measuredHeight
            }
        }

        val timeView = binding.timeView

        // The time view gets what is left beside the label: 280 - 40 = at most 240.
        timeView.measure(
            View.MeasureSpec.makeMeasureSpec(
                availableTextWidth - labelWidth,
                View.MeasureSpec.AT_MOST
            ), unspecified
        )

        // labelHeight becomes the height of the first text line, the taller of the label and the
        // time view.
        labelHeight = kotlin.math.max(labelHeight, timeView.measuredHeight)


        (binding.nameHolder as View).run {
            measure(
                View.MeasureSpec.makeMeasureSpec(availableTextWidth, View.MeasureSpec.AT_MOST),
                unspecified
            )
            // Whatever the name holder uses is taken from the width; a 60 px name holder leaves
            // the message at most 220.
            availableTextWidth -= measuredWidth
        }

        binding.lastMessageText.run {
            measure(
                View.MeasureSpec.makeMeasureSpec(availableTextWidth, View.MeasureSpec.AT_MOST),
                unspecified
            )

            val marginParams = binding.lastMessageText.layoutParams as MarginLayoutParams
            // Height of the text stack: 20 + 4 + 18 = 42.
            val childHeight: Int = labelHeight + marginParams.topMargin + measuredHeight
            rowHeight = kotlin.math.max(rowHeight, childHeight)
        }

        // With a 48 px secondary view and 8 px padding on each side: 8 + max(42, 48) + 8 = 64.
        rowHeight = paddingTop + kotlin.math.max(
            rowHeight,
            secondaryMeasuredHeight
        ) + paddingBottom
        setMeasuredDimension(availableWidth, rowHeight)
    }
}
