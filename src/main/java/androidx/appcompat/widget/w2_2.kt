package androidx.appcompat.widget

import android.view.View

/**
 * Runs [action] once, after the next layout of the view it listens to (kind 3: the chat list after
 * a new list is laid out), then stops listening.
 */
class w2_2(private val action: () -> Unit, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first, so the action runs once even if it causes another layout.
        v.removeOnLayoutChangeListener(this)
        action()
    }
}
