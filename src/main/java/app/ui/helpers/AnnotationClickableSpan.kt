/*
 * A tap parses the annotation's value as an integer and hands it to the optional callback; the
 * text draws in the link color, not underlined.
 */
package app.ui.helpers

import android.text.Annotation
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class AnnotationClickableSpan(
    private val onClickAction: ((Int) -> Unit)?,
    private val annotation: Annotation
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClickAction?.invoke(annotation.value.toInt())
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = ds.linkColor
    }
}
