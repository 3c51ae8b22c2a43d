package app.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import app.bridge2.PurchaseUtils
import app.ui.helpers.DebouncedClickListener
import com.bumptech.glide.RequestManager
import kotlin.jvm.internal.Ref

/*
 * The view helpers that screens call as extensions: visibility, clicks and image loading.
 */

fun View.show() { visibility = View.VISIBLE }

fun View.visible() { visibility = View.VISIBLE }

/**
 * GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.hide() { visibility = View.GONE }

fun View.gone() { visibility = View.GONE }

/**
 * false gives GONE, never INVISIBLE.
 */
fun View.setVisible(visible: Boolean) { visibility = if (visible) View.VISIBLE else View.GONE }

fun View.setVisibleIf(visible: Boolean) = setVisible(visible)

fun View.visibleIf(visible: Boolean) = setVisible(visible)

/** true hides the view, false shows it. */
fun View.goneOrVisible(gone: Boolean) = setVisible(!gone)

/**
 * Changes only the activated state for state-list drawables; enabled and clicks stay as they are.
 */
fun View.setActive(active: Boolean) { isActivated = active }

/** Dims the view and stops its clicks; enable() undoes both. */
fun View.disable() {
    // enable() sets full opacity again, not whatever alpha the view had before this call.
    alpha = 0.3f
    isEnabled = false
}

fun View.enable() {
    alpha = 1f
    isEnabled = true
}

fun View.setOnClick(listener: View.OnClickListener) = setOnClickListener(listener)

/**
 * On the JVM this compiles to setOnClick(View, Function1), so the view-first form below needs its
 * own JVM name.
 */
fun View.setOnClick(action: (View) -> Unit) = setOnClickListener { action(it) }

/** The same with the view as an argument, as fragments call it. */
@JvmName("setOnClickOf")
fun setOnClick(view: View, action: (View) -> Unit) = view.setOnClickListener { action(it) }

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.click(listener: View.OnClickListener) = setOnClickListener(listener)

fun View.setClickListener(listener: View.OnClickListener) = setOnClickListener(listener)

fun View.setClickAction(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.setOnClickListenerCompat(action: (View) -> Unit) = setOnClickListener { action(it) }

/** Clicks less than SAFE_CLICK_INTERVAL ms after the last accepted one are dropped. */
fun View.setSafeOnClickListener(listener: View.OnClickListener) =
    setOnClickListener(DebouncedClickListener(Ref.LongRef(), SAFE_CLICK_INTERVAL, listener, this))

fun View.setSafeOnClickListener(action: (View) -> Unit) = setSafeOnClickListener(View.OnClickListener { action(it) })

fun View.setSafeClickListener(listener: View.OnClickListener) = setSafeOnClickListener(listener)

fun View.setSafeClickListener(action: (View) -> Unit) = setSafeOnClickListener(action)

fun View.setOnSafeClick(listener: View.OnClickListener) = setSafeOnClickListener(listener)

/**
 * Debounce window in ms; each setSafeOnClickListener call makes its own Ref.LongRef, so views
 * never share a last-click time.
 */
const val SAFE_CLICK_INTERVAL = 600L

/** A rounded solid background of the given corner radius and colour. */
fun View.background(cornerRadius: Float, color: Int) {
    // Replaces any background the view had.
    background = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        this.cornerRadius = cornerRadius
        setColor(color)
    }
}

fun ImageView.loadImage(glide: RequestManager, url: String?) {
    glide.load(url).into(this)
}

fun ImageView.loadUrl(glide: RequestManager, url: String?) = loadImage(glide, url)

fun ImageView.loadAvatar(glide: RequestManager, url: String?) {
    // circleCrop crops the image to a circle, as avatars show.
    glide.load(url).circleCrop().into(this)
}

fun Context.showToast(message: String) = PurchaseUtils.showToast(this, message)

fun Context.toast(messageRes: Int) = PurchaseUtils.toast(this, messageRes)

fun Context.screenWidth(): Int = PurchaseUtils.screenWidth(this)

fun Activity.setStatusBarColor(color: Int) = PurchaseUtils.setStatusBarColor(this, color)
