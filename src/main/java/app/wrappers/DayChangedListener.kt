/*
 * Serves as one adapter for many unrelated callback, factory and reader interfaces. Each method
 * casts the untyped target to the one type it needs, so it works only on an instance built around
 * that type and otherwise throws ClassCastException. The kind number is fixed at construction and
 * picks behaviour in createLoader, toString and the companion's defaultTarget. The secondary
 * constructors pin kind: a Coroutines gives 8, a ValueHolder gives 15 after unwrapping its value,
 * an untyped object gives 10 after a cast to InputContentInfo, and the Int constructor builds the
 * target from kind.
 */
package app.wrappers

import accessibility.ViewCommand
import android.content.ClipDescription
import android.content.res.AssetManager
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.a1_2
import androidx.appcompat.widget.b4_2
import androidx.appcompat.widget.w1
import androidx.viewpager2.widget.ViewPager2
import app.birthdaypicker.BirthdayPicker
import app.callbacks.SessionController
import app.callbacks.SessionOpener
import app.callbacks.SessionStates
import app.data.MenuCallback
import app.data.MenuModel
import app.events.LayoutDirectionHelper
import app.pool.Pool
import barcode.BarcodeFormat
import barcode.BarcodeWriter
import billing.BillingResult
import billing.PurchasesResult
import com.bumptech.glide.load.data.k_2
import com.bumptech.glide.manager.n_2
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.material.behavior.SwipeDismissBehavior
import coroutines.Coroutines
import coroutines.JobCore
import engine.JobListener
import engine.LoadJob
import engine.ResourceListener
import executor.TaskExecutor
import futures.ResultCallback
import imageheader.ByteReader
import imageheader.EndOfStreamException
import inputcontent.ContentInfoSource
import linear.Ean13Writer
import listeners.MainNavListener
import load.HolderLoader
import logging.CameraLogger
import matrix.BitMatrix
import metadata.NumberDescription
import model.AssetFetcherFactory
import model.AssetLoader
import model.Loader
import model.LoaderFactory
import model.LoaderRegistry
import navigation.NavigationBar
import paging.PageChangeListener
import patterns.PatternCache
import pools.InstanceFactory
import quirks.QuirkRegistry
import quirks.SessionQuirk
import rest.CallFuture
import rest.CallbackBridge
import rest.RemoteCall
import rest.ResultAdapter
import support.ValueHolder
import wheel.SelectionListener
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.concurrent.CancellationException

class DayChangedListener(
    val target: Any?,
    var kind: Int
) : w1, a1_2, ResultCallback, ContentInfoSource, InstanceFactory, LoaderFactory, AssetFetcherFactory, ByteReader,
    n_2, ViewCommand, MenuCallback, PageChangeListener, BarcodeWriter, SelectionListener, ResultAdapter {

    constructor(callbacks: Coroutines) : this(callbacks, 8)

    constructor(kind: Int) : this(defaultTarget(kind), kind)

    constructor(holder: ValueHolder) : this(holder.value as zzu?, 15)

    /**
     * Returns false and leaves the view untouched when the behaviour refuses. Otherwise it shifts
     * the view a full width sideways, makes it transparent and then notifies the listener.
     */
    override fun dismissView(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            val isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1
            val direction = behavior.swipeDirection
            // Direction 0 goes left only in a right-to-left layout, and direction 1 goes left only
            // in a left-to-right layout. Every other case moves right, so a 300-pixel view with
            // direction 1 in left-to-right is offset by -300.
            val dismissToLeft = direction == 0 && isRtl || direction == 1 && !isRtl
            val width = view.width
            view.offsetLeftAndRight(if (dismissToLeft) -width else width)
            view.alpha = 0.0f
            val listener = behavior.listener
            listener?.onDismiss(view)
            return true
        }
        return false
    }

    override fun getType(): Type = target as Type

    override fun setLevel(index: Int) {
        target as BirthdayPicker
        target.dayIndex = index
        BirthdayPicker.applySelection(target)
    }

    override fun getContentUri(): Uri = (target as InputContentInfo).contentUri

    override fun requestPermission2() = (target as InputContentInfo).requestPermission()

    override fun getLinkUri2(): Uri? = (target as InputContentInfo).linkUri

    override fun getDescription(): ClipDescription = (target as InputContentInfo).description

    /**
     * The nullable cast lets a null target come back as null instead of throwing.
     */
    override fun getInputContentInfo(): Any? = target as InputContentInfo?

    override fun onNavigationItemSelected(
        menu: MenuModel,
        item: MenuItem
    ): Boolean {
        // Returns true only when the bar has a listener; without one, no tab is selected.
        val navigationBar = target as NavigationBar
        val listener = navigationBar.itemSelectedListener
        var handled = false
        if (listener != null) {
            val activity = (listener as MainNavListener).activity
            // An item matches a tab only if its id equals that tab's hashCode.
            val itemIds = activity.tabs.map { it.hashCode() }
            // Unknown item ids fall back to the first tab
            val index = itemIds.indexOf(item.itemId).takeIf { it >= 0 } ?: 0
            activity.selectTab(index)
            // Index 2 selects the tab but disables the menu item and leaves the pager as it is.
            // Other indexes move the pager at once, with smooth scrolling off.
            if (index == 2) {
                item.isEnabled = false
            } else {
                (activity.binding.viewPager as ViewPager2).setCurrentItem(index, false)
            }
            handled = true
        }
        return handled
    }

    override fun onMenuModeChange(menu: MenuModel) {}

    override fun encode(
        contents: String?,
        format: BarcodeFormat?,
        width: Int,
        height: Int,
        hints: Map<*, *>?
    ): BitMatrix {
        // UPC-A is EAN-13 with a leading zero, so "036000291452" is encoded as "0036000291452".
        // Any other format throws.
        if (format != BarcodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        }
        // Delegate to the EAN-13 encoder by prefixing a 0
        return (target as Ean13Writer).encode(
            "0$contents", BarcodeFormat.EAN_13, width, height, hints
        )
    }

    /**
     * Kind 17 reads from an AssetManager target and passes this object along to the loader. Every
     * other kind expects a ValueHolder target.
     */
    override fun createLoader(loaderConfig: LoaderRegistry): Loader = when (kind) {
        17 -> AssetLoader(target as AssetManager, this)
        else -> HolderLoader(target as ValueHolder)
    }

    override fun onSeekChanged(progress: Int) {}

    constructor(o: Any?) : this(o as InputContentInfo?, 10)

    override fun createSettings(): Any {
        val holder = target as b4_2
        return LoadJob(
            holder.a as TaskExecutor,
            holder.b as TaskExecutor,
            holder.c as TaskExecutor,
            holder.d as TaskExecutor,
            holder.e as JobListener,
            holder.f as ResourceListener,
            holder.g as Pool
        )
    }

    /**
     * Works under the session lock. The opener is stopped on every failure, but only a session in
     * state index 3, 5 or 6 with a failure other than CancellationException is logged and closed.
     */
    override fun onFailure(e: Throwable) {
        val session = target as SessionController
        synchronized(session.lock) {
            (session.openerHandle.opener as SessionOpener).stop()
            val stateIndex = SessionStates.indexOf(session.state)
            if ((stateIndex == 3 || stateIndex == 5 || stateIndex == 6) && e !is CancellationException) {
                val message = "Opening session with fail " + SessionStates.nameOf(session.state)
                if (CameraLogger.isLoggable(5, "CaptureSession")) {
                    Log.w("CaptureSession", message, e)
                }
                session.finishClose()
            }
        }
    }

    override fun onSuccess(result: Any?) {}

    override fun createFetcher(manager: AssetManager, path: String): k_2 =
        k_2(manager, path, 1)

    override fun onPageSelected(position: Int) {}

    /**
     * Creates the future first so the same instance goes both into the CallbackBridge and back to
     * the caller.
     */
    override fun toFlow(source: RemoteCall): Any {
        val future = CallFuture(source)
        source.enqueue(CallbackBridge(0, this, future))
        return future
    }

    /**
     * Joins two single-byte reads big-endian, so bytes 0x12 then 0x34 give 0x1234. End of stream
     * on either byte throws.
     */
    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        val ch1 = readShort().toInt()
        val ch2 = readShort().toInt()
        return (ch1 shl 8) or ch2
    }

    @Throws(IOException::class)
    override fun readShort(): Short {
        val ch = (target as InputStream).read()
        if (ch == -1) throw EndOfStreamException()
        return ch.toShort()
    }

    @Throws(IOException::class)
    override fun readFully(length: Int, buffer: ByteArray): Int {
        var count = 0
        var bytesRead = 0
        while (count < length) {
            bytesRead = (target as InputStream).read(buffer, count, length - count)
            if (bytesRead == -1) break
            count += bytesRead
        }
        if (count == 0 && bytesRead == -1) {
            throw EndOfStreamException()
        }
        return count
    }

    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        if (count < 0) {
            return 0
        }
        var n = count
        while (n > 0) {
            val skipped = (target as InputStream).skip(n)
            if (skipped > 0) {
                n -= skipped
            } else if ((target as InputStream).read() == -1) {
                break
            } else {
                n--
            }
        }
        return count - n
    }

    /**
     * An empty regex never matches. The result is true only when the whole sequence matches the
     * pattern.
     */
    fun matchesPattern(sequence: CharSequence, pattern: NumberDescription): Boolean {
        if (pattern.regex.isEmpty()) return false
        val m = (target as PatternCache).get(pattern.regex).matcher(sequence)
        return if (m.lookingAt()) {
            m.matches()
        } else {
            false
        }
    }

    /**
     * Kind 0x14, which is 20, adds the target to the text.
     */
    override fun toString(): String {
        return when (kind) {
            0x14 -> super.toString() + "{fragment=" + target + "}"
            else -> super.toString()
        }
    }

    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<*>) {
        (target as JobCore).complete(PurchasesResult(billingResult, purchases))
    }

    /**
     * Kind 7 looks up a quirk, 18 makes an empty ValueHolder, 25 makes an Ean13Writer and 26 makes
     * a PatternCache of 100. Every other kind gets an empty ArrayDeque.
     */
    companion object {
        // Builds the wrapped object for the kinds that create their own target.
        private fun defaultTarget(kind: Int): Any? = when (kind) {
            7 -> QuirkRegistry.get(SessionQuirk::class.java)
            18 -> ValueHolder(null)
            25 -> Ean13Writer(0)
            26 -> PatternCache(100)
            else -> ArrayDeque<Any>()
        }
    }
}
