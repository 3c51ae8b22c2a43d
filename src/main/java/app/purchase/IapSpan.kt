/*
 * Clickable span for the title links whose tap does nothing; both kinds draw the same way, with
 * the activity's link color, no underline and a transparent background.
 */
package app.purchase

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import me.melsavex.app.ui.iap.IapActivity

class IapSpan(
    val activity: IapActivity,
    val kind: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // No action on tap
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                // The base call applies the default link styling first, so the lines after it
                // override the color and the underline.
                super.updateDrawState(ds)
                ds.color = activity.linkColor()
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
            }
            else -> {
                super.updateDrawState(ds)
                ds.color = activity.linkColor()
                ds.isUnderlineText = false
                ds.bgColor = Color.TRANSPARENT
            }
        }
    }
}
