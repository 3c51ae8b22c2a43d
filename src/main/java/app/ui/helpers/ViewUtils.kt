/*
 * View, drawable, bitmap, navigation and ad-loading helpers, written as extension functions on one
 * object. Plain functions that take the view or context first forward to those extensions. Hiding
 * uses GONE, and the enable/disable pair ties opacity to the enabled state. Click debouncing goes
 * through DebouncedClickListener with a fresh timestamp holder per call. loadNativeAd picks an ad
 * unit from two flags, shows or hides the container from the load callbacks, and may retry once
 * with the high-floor unit.
 */
package app.ui.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.RequestManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.explore.ExploreFragment
import app.ads.AdLogger
import app.ads.manager.AdLoadCallback
import ui.base.BaseActivity
import ui.base.BaseFragment
import pl.droidsonroids.gif.GifDrawable

object ViewUtils {

    fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this@getColorCompat, colorRes)

    fun View.showView() { visibility = View.VISIBLE }

    fun ExploreFragment.getHostDimension(dimension: Int) = resources.getDimension(dimension)

    fun Context.getContextDimension(dimension: Int) = resources.getDimension(dimension)

    fun View.hideView() { visibility = View.GONE }

    /**
     * Paired with enableView: 30% opacity gives the disabled look, and a view with isEnabled false
     * does not pass clicks to its listener.
     */
    fun View.disableView() {
        alpha = 0.3f
        isEnabled = false
    }

    fun View.enableView() {
        alpha = 1f
        isEnabled = true
    }

    /**
     * Hidden means GONE, so the view also gives up its layout space.
     */
    fun View.setVisibleIf(visible: Boolean) { if (visible) showView() else hideView() }

    /**
     * Runs on the main thread in the activity's lifecycleScope, so the work is cancelled when the
     * activity is destroyed; a null block launches a coroutine that does nothing.
     */
    fun BaseActivity.launchCoroutine(block: (suspend () -> Unit)?) {
        lifecycleScope.launch(Dispatchers.Main) { block?.invoke() }
    }

    /**
     * Centre and radius both come from the width. A 200x100 bitmap gets a circle of radius 100 at
     * (100, 50), so pixels are cut away only near its left and right ends.
     */
    fun Bitmap.toCircleBitmap(): Bitmap {
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val rect = Rect(0, 0, width, height)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -12434878
        canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), (width / 2).toFloat(), paint)
        // SRC_IN keeps the bitmap's pixels only where the circle was already drawn; everything
        // outside it stays transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(this, rect, rect, paint)
        return output
    }

    /**
     * Pins the custom tab to the package of the first activity matching the browsable view intent.
     * With no match, it falls back to a plain ACTION_VIEW, which throws ActivityNotFoundException
     * if nothing can open the uri.
     */
    fun openCustomTab(context: Context, url: String, packageManager: PackageManager) {
        val builder = CustomTabsIntent.Builder()
        val uri = Uri.parse(url)
        builder.setShowTitle(true)
        val customTabsIntent: CustomTabsIntent = builder.build()
        val browseIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_BROWSABLE).type = "text/plain"
            data = uri
        }
        val infos = packageManager.queryIntentActivities(browseIntent, PackageManager.MATCH_DEFAULT_ONLY)
        if (infos.isNotEmpty()) {
            customTabsIntent.intent.setPackage(infos[0].activityInfo.packageName)
            customTabsIntent.launchUrl(context, uri)
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Adds rather than replaces: fragments already in the container stay under the new one. The
     * tag also names the back stack entry, and the commit runs asynchronously.
     */
    fun FragmentActivity.replaceFragment(containerViewId: Int, fragment: BaseFragment<*>, tag: String?, addToBackStack: Boolean, isNoAnimation: Boolean) {
        supportFragmentManager.commit {
            // Zero resources mean no enter, exit, pop-enter or pop-exit animation.
            if (isNoAnimation) setCustomAnimations(0, 0, 0, 0)
            add(containerViewId, fragment, tag)
            if (addToBackStack) addToBackStack(tag)
            setReorderingAllowed(true)
        }
    }

    /**
     * Each call makes a new timestamp holder, so the debounce state belongs to this listener
     * alone, and calling it again on the same view starts afresh. The listener receives this view.
     */
    fun View.safeClick(listener: View.OnClickListener) {
        val lastClickTime = Ref.LongRef()
        setOnClickListener(
            DebouncedClickListener(
                lastClickTime = lastClickTime,
                intervalMillis = 500,
                listener = listener,
                view = this
            )
        )
    }

    /**
     * A 100 px corner radius makes a pill shape on any view up to 200 px tall; the 1 px
     * transparent stroke draws nothing visible.
     */
    fun View.setGradientBackground(arrColor: IntArray, orientation: GradientDrawable.Orientation) {
        val gradientDrawable = GradientDrawable(orientation, arrColor).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            shape = GradientDrawable.RECTANGLE
            setStroke(1, android.graphics.Color.TRANSPARENT)
            cornerRadius = 100F
        }
        background = gradientDrawable
    }

    /**
     * A null color leaves the current background untouched. Without strokeColor the border takes
     * the fill color and so does not show; strokeWidth is in pixels.
     */
    fun View.setStrokeBackground(cornerRadius: Float, color: Int?, strokeColor: Int? = null, strokeWidth: Int = 1) {
        color?.let {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(it)
                setStroke(strokeWidth, strokeColor ?: it)
                this.cornerRadius = cornerRadius
            }
        }
    }

    fun ImageView.loadImage(requestManager: RequestManager, url: String) {
        requestManager.load(url).centerCrop().dontAnimate().into(this)
    }

    fun TextView.applyGradientText() {
        val paint = this.paint
        val startColor = "#FF7ADFEC".toColorInt()
        val endColor = "#FF9AABFA".toColorInt()

        // Vertical gradient over the first textSize pixels; CLAMP holds the end color beyond that,
        // so lines further down draw in the end color.
        val gradient = LinearGradient(0f, 0f, 0f, textSize, startColor, endColor, android.graphics.Shader.TileMode.CLAMP)
        paint.shader = gradient
    }

    /**
     * url names a file in the app's assets, not a web address. An empty name is ignored, and any
     * failure to open or decode the file leaves the image unchanged.
     */
    fun ShapeableImageView.loadGif(url: String) {
        if (url.isEmpty()) return
        try {
            val gifImageView = GifDrawable(context.assets, url)
            gifImageView.setLoopCount(5)
            gifImageView.start()
            setImageDrawable(gifImageView)
        } catch (ex: Exception) {

        }
    }

    /**
     * Square-cornered rectangle; a null color gives white.
     */
    fun Context.createSolidDrawable(color: Int?) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        val bg = color ?: Color.WHITE
        setColor(bg)
        cornerRadius = 0f
    }

    // area chat: the round background of the call screens' toggle buttons.
    fun roundedBackground(context: Context, color: Int) = GradientDrawable().apply {
        // OVAL fills the view's bounds, so only a square view gets a true circle.
        shape = GradientDrawable.OVAL
        setColor(color)
    }

    /**
     * Expects raw screen coordinates. Adding left and then comparing with left cancels out, so x
     * and y are checked against the view's on-screen box: a 200x50 view at screen (100, 300) with
     * left 10 maps x 150 to 60, which is inside 10..210.
     */
    fun ViewGroup.isTouchOutside(x: Float, y: Float): Boolean {
        val recyclerLocation = IntArray(2)
        getLocationOnScreen(recyclerLocation)
        val recyclerX = x - recyclerLocation[0] + left
        val recyclerY = y - recyclerLocation[1] + top
        return recyclerX < left || recyclerX > right || recyclerY < top || recyclerY > bottom
    }

    fun loadNativeAd(
        adUnitId: String,
        adUnitIdHighFloor: String,
        isNativeHighFloor: Boolean,
        isNativeHigh: Boolean,
        flAdsNative: FrameLayout,
        shimmerContainerNative: ShimmerFrameLayout,
        activity: Activity,
        isSmall: Boolean
    ) {
        // Nothing loads, and the container is hidden, when neither flag is set or when d_2.b is
        // false.
        if ((!isNativeHighFloor && !isNativeHigh) || !com.bumptech.glide.d_2.b) {
            flAdsNative.visibility = View.GONE
            return
        }
        flAdsNative.visibility = View.VISIBLE
        // On success, both callbacks hide the shimmer and stop it; on failure the container is
        // hidden unless a high-floor retry starts.
        val adCallback = object : AdLoadCallback() {
            override fun onLoaded() {
                flAdsNative.visibility = View.VISIBLE
                shimmerContainerNative.visibility = View.GONE
                shimmerContainerNative.stopShimmer()
            }

            override fun abstractOnFailed() {
                // One retry only, with the high-floor unit. If both flags are set, the regular
                // unit fails over to it; if only isNativeHighFloor is set, the same high-floor
                // unit is requested a second time. The inner callback hides the container without
                // retrying.
                if (isNativeHighFloor) {
                    AdLogger.nativeAdLoader.loadAd(
                        activity = activity,
                        adId = adUnitIdHighFloor, isSmallNative = isSmall,
                        shimmerLayoutNative = shimmerContainerNative, frOrVsNative = flAdsNative,
                        adCallback = object : AdLoadCallback() {
                            override fun abstractOnFailed() {
                                flAdsNative.visibility = View.GONE
                            }

                            override fun onLoaded() {
                                flAdsNative.visibility = View.VISIBLE
                                shimmerContainerNative.visibility = View.GONE
                                shimmerContainerNative.stopShimmer()
                            }
                        }
                    )
                } else flAdsNative.visibility = View.GONE
            }
        }
        // The high-floor unit is loaded first only when the regular unit is disabled
        val adId = when {
            isNativeHigh -> adUnitId
            isNativeHighFloor -> adUnitIdHighFloor
            else -> return
        }
        AdLogger.nativeAdLoader.loadAd(
            activity = activity,
            adId = adId,
            isSmallNative = isSmall,
            shimmerLayoutNative = shimmerContainerNative,
            frOrVsNative = flAdsNative,
            adCallback = adCallback
        )
    }

    /**
     * Starts one full height below its place and eases up over 300 ms; before layout the height is
     * 0, so no slide is seen.
     */
    fun LinearLayout.slideIn() {
        visibility = View.VISIBLE
        translationY = height.toFloat()
        animate().translationY(0f).setInterpolator(DecelerateInterpolator()).setDuration(300)
            .setListener(SimpleAnimatorListener()).start()
    }

    // --- main area: the call forms of the match cards, invite and main screens ---

    /** [listener] handles [view]'s clicks. */
    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    /** [listener] handles [view]'s clicks. */
    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    /** Loads [url] into [imageView] with [glide]; a null url clears the image. */
    @JvmStatic
    fun load(imageView: ImageView, glide: RequestManager, url: String?) {
        glide.load(url).into(imageView)
    }

    /** The dimension [resId] of [context]'s resources, in pixels. */
    @JvmStatic
    fun getDimension(context: Context, resId: Int): Float = context.getContextDimension(resId)

    /** Hides [view] (GONE). */
    @JvmStatic
    fun hide(view: View) = view.hideView()
    // --- start area: the same helpers in the call forms the screens use, the view (or context) as
    // the first argument, under the names they read them (setOnClick, setClickListener, load,
    // getDimension(Context), hide: main area; roundedBackground: chat area). ---

    @JvmName("showViewOf")
    fun showView(view: View) = view.showView()

    @JvmName("hideViewOf")
    fun hideView(view: View) = view.hideView()

    @JvmName("enableViewOf")
    fun enableView(view: View) = view.enableView()

    @JvmName("disableViewOf")
    fun disableView(view: View) = view.disableView()

    @JvmName("setVisibleIfOf")
    fun setVisibleIf(view: View, visible: Boolean) = view.setVisibleIf(visible)

    fun show(view: View) = view.showView()

    fun setVisible(view: View, visible: Boolean) = view.setVisibleIf(visible)

    fun enable(view: View) = view.enableView()

    fun disable(view: View) = view.disableView()

    /** A button shown again in edit mode ("Save") is usable at once. */
    fun enableButton(view: View) = view.enableView()

    /**
     * Only enables the view at full opacity; no animation runs.
     */
    fun animateButton(view: View) = view.enableView()

    /** A next button starts disabled; the screen enables it once a choice is made. */
    fun setupButton(view: View) = view.disableView()

    /**
     * Same as setupButton: dimmed and disabled.
     */
    fun setup(view: View) = view.disableView()

    fun setClickAction(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    /** Debounced: taps within 500 ms of the last handled one are dropped. */
    fun setOnSingleClickListener(view: View, listener: View.OnClickListener) = view.safeClick(listener)

    fun setOnSafeClickListener(view: View, listener: View.OnClickListener) = view.safeClick(listener)

    @JvmName("applyGradientTextOf")
    fun applyGradientText(view: TextView) = view.applyGradientText()

    fun applyTextStyle(view: TextView) = view.applyGradientText()

    /**
     * Reads the fragment's resources, which throws IllegalStateException if the fragment is not
     * attached.
     */
    fun getDimension(fragment: androidx.fragment.app.Fragment, dimension: Int): Float =
        fragment.resources.getDimension(dimension)

    fun dimension(context: Context, dimension: Int): Float = context.getContextDimension(dimension)

    /**
     * Returns the unrounded float from getDimension, not an integer pixel size.
     */
    fun dimenSize(context: Context, dimension: Int): Float = context.getContextDimension(dimension)

    fun openUrl(context: Context, url: String, packageManager: PackageManager) = openCustomTab(context, url, packageManager)

    /** Gives [view] a rounded background of [color] with corners of [cornerRadius] px. */
    fun animateIn(view: View, cornerRadius: Float, color: Int) = view.setStrokeBackground(cornerRadius, color)

    /**
     * Arguments map by position: adsIdReward to the regular unit, adsIdRewardTest to the
     * high-floor unit, adsNative to isNativeHighFloor and adsNativeTest to isNativeHigh.
     */
    fun loadAds(
        adsIdReward: String,
        adsIdRewardTest: String,
        adsNative: Boolean,
        adsNativeTest: Boolean,
        frameLayout: FrameLayout,
        loading: ShimmerFrameLayout,
        activity: Activity,
        isSmall: Boolean
    ) = loadNativeAd(adsIdReward, adsIdRewardTest, adsNative, adsNativeTest, frameLayout, loading, activity, isSmall)

    fun loadNativeAds(
        adUnitId: String,
        adUnitIdHighFloor: String,
        isNativeHighFloor: Boolean,
        isNativeHigh: Boolean,
        flAdsNative: FrameLayout,
        shimmerContainerNative: ShimmerFrameLayout,
        activity: Activity,
        isSmall: Boolean
    ) = loadNativeAd(adUnitId, adUnitIdHighFloor, isNativeHighFloor, isNativeHigh, flAdsNative, shimmerContainerNative, activity, isSmall)
}
