/*
 * Base RecyclerView that turns off change animations, catches any exception thrown while laying
 * out children, and lets callers recolor the vertical scroll bar thumb. The recoloring reaches
 * private View fields through reflection, so it depends on how the platform stores its scroll bar.
 */
package me.melsavex.app.base

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

open class BaseRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * With change animations off, a notifyItemChanged rebinds the row in place instead of
     * cross-fading an old and a new holder.
     */
    init {
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    /**
     * Any exception from the normal layout pass is printed and dropped, so that pass ends without
     * crashing. It is final, so subclasses cannot remove this guard.
     */
    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    final fun setScrollBarColor(color: Int) {
        try {
            // Walks View.mScrollCache, then its scrollBar, then calls setVerticalThumbDrawable
            // with a solid ColorDrawable. Any missing field or method along that chain throws and
            // ends in the catch below.
            val mScrollCacheField = View::class.java.getDeclaredField("mScrollCache")
            mScrollCacheField.isAccessible = true
            val mScrollCache = mScrollCacheField.get(this)
            val scrollBarField = mScrollCache.javaClass.getDeclaredField("scrollBar")
            scrollBarField.isAccessible = true
            val scrollBar = scrollBarField.get(mScrollCache)
            val method = scrollBar.javaClass.getDeclaredMethod("setVerticalThumbDrawable", Drawable::class.java)
            method.isAccessible = true
            method.invoke(scrollBar, ColorDrawable(color))
        } catch (e: Exception) {
            // reflection failed; the default scroll bar stays
        }
    }
}
