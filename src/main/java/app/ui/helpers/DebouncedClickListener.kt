/*
 * Forwards a click to listener, passing the stored view, only when intervalMillis have passed
 * since the last forwarded click, whose time is kept in the shared LongRef.
 */
package app.ui.helpers

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val intervalMillis: Long,
    private val listener: View.OnClickListener,
    private val view: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime.element < intervalMillis) return
        lastClickTime.element = SystemClock.elapsedRealtime()
        listener.onClick(view)
    }
}
