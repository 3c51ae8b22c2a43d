/*
 * A multi-purpose adapter that implements many callback interfaces. Each constructor stores a
 * fixed Int kind and an untyped target, and together they decide which of the methods is
 * meaningful for an instance. Most methods cast target to the one type they expect, so a method
 * only works on an instance built by the matching constructor; any other instance gets a
 * ClassCastException. createLoader, onApplyInsets and toString also branch on kind. setProductList
 * replaces target after validating its input, so what later methods find in target depends on the
 * order of calls.
 */
package app.receivers

import android.animation.AnimatorSet
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.s_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.h0_2
import app.accessibility.NodeInfo
import app.accessibility.NodeProviderWrapper
import app.billing.BillingOutcome
import app.billing.ProductEntry
import app.billing.PurchaseReport
import app.checkout.ResultChannel
import app.checkout.ResultSink
import app.common.PoolPair
import app.common.ShowCheckoutOpsOption
import app.compare.ObjectPool
import app.compare.ObjectUtils
import app.content.ContentLoader
import app.emoji.MetadataHelper
import app.engine.JobHandle
import app.engine.JobSource
import app.factory.InstanceFactory
import app.helpers.DpUtils
import app.hooks.ChangeHook
import app.insets.InsetsListener
import app.insets.InsetsState
import app.insets.ViewFitApi
import app.insets.ViewSupport
import app.layout.BehaviorParams
import app.loading.ConfiguredLoader
import app.loading.DataLoader
import app.loading.LoaderFactory
import app.loading.LoaderRegistry
import app.loading.UriDataLoader
import app.loading.UriFetcherFactory
import app.menu.MenuCallback
import app.menu.MenuModel
import app.misc.Helpers
import app.picker.ValuePicker
import app.pickers.PickerHook
import app.quirks.SessionQuirk
import app.sorting.QuirkSet
import app.toggle.ContentChangeListener
import app.util.IoUtils
import com.google.android.gms.internal.play_billing.zzu
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButtonToggleGroup
import java.lang.reflect.InvocationHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * The primary constructor is private, and each public constructor calls it with a fixed kind, so
 * kind records which constructor built the instance. target is mutable because some constructors
 * can only assign it after delegation, once this exists, and because setProductList overwrites it.
 */
open class PickerChangedListener private constructor(var kind: Int, var target: Any?) : MenuCallback,
    InsetsListener,
    PickerHook,
    LoaderFactory,
    UriFetcherFactory,
    InstanceFactory,
    ContentChangeListener,
    ChangeHook {

    /**
     * Picks one of two emoji2 objects by API level: 28 and above gets d_2, older releases get c_2.
     */
    constructor() : this(
        10,
        if (Build.VERSION.SDK_INT >= 28) {
            androidx.emoji2.text.d_2()
        } else {
            androidx.emoji2.text.c_2()
        }
    )

    /**
     * Passes null first and assigns target in the body, because this cannot be used inside the
     * delegation call. Kind 17 gets a ContentLoader and any other value gets a
     * NodeProviderWrapper.
     */
    constructor(i: Int) : this(i, null) {
        target = if (i != 17) NodeProviderWrapper(this) else ContentLoader(this, 20)
    }

    constructor(context: Context, helper: h0_2) : this(8, ContentLoader(context, helper))
    /**
     * The extra Int is ignored, so the result is the same as the two-argument form.
     */
    constructor(context: Context, helper: h0_2, i: Int) : this(context, helper)
    constructor(group: ViewGroup) : this(11, group.overlay)
    /**
     * Uses the same overlay target as the single-argument form but tags it with kind 24; the Int
     * argument is not used.
     */
    constructor(group: ViewGroup, i: Int) : this(24, group.overlay)
    constructor(group: MaterialButtonToggleGroup) : this(group as Any, 23)
    /**
     * The Helpers argument is not stored, so target stays null.
     */
    constructor(alertController: Helpers) : this(14, null)

    /**
     * The argument is ignored; target becomes a MetadataHelper that wraps this instance.
     */
    constructor(Overlay: Any?) : this(18, null) {
        target = MetadataHelper(this)
    }

    /**
     * The arguments are value then kind, the reverse of the primary constructor's order.
     */
    constructor(value: Any?, i: Int) : this(i, value)

    /**
     * Wraps the handler in a proxy that implements the message-port boundary interface through
     * IoUtils.proxyFor.
     */
    constructor(handler: InvocationHandler) : this(
        12,
        IoUtils.proxyFor(WebMessagePortBoundaryInterface::class.java, handler) as WebMessagePortBoundaryInterface
    )

    /**
     * target becomes the SessionQuirk's payload, or null when the set holds no such quirk.
     */
    constructor(quirks: QuirkSet) : this(3, run {
        val quirk = quirks.get(SessionQuirk::class.java) as SessionQuirk?
        if (quirk == null) null else quirk.payload
    })

    /**
     * Wraps the bytes in a big-endian buffer limited to i bytes, so readShort sees only the first
     * i bytes. For example, a 10-byte array with i = 6 gives remaining() of 6.
     */
    constructor(bs: ByteArray?, i: Int) : this(
        20,
        (ByteBuffer.wrap(bs).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(i) as ByteBuffer
    )


    /**
     * Returns null by default; the method is open so subclasses can supply an item, as
     * getTrailingItem below also allows.
     */
    open fun getLeadingItem(i: Int): NodeInfo? {
        return null
    }

    open fun getTrailingItem(i: Int): NodeInfo? {
        return null
    }

    /**
     * Requires target to be a DpUtils. Each signature it reports for the provider's package is
     * converted to raw bytes, and the list is passed to s_2 together with the authority, the
     * package and a fixed query string, wrapped as a one-element list.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun buildFontRequest(info: ProviderInfo, manager: PackageManager): s_2 {

        val authority = info.authority
        val packageName = info.packageName
        val set = (target as DpUtils).signaturesFor(manager, packageName)
        val byteArrayList = ArrayList<ByteArray?>()
        for (signature in set) {
            byteArrayList.add(signature.toByteArray())
        }
        return s_2(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(byteArrayList))
    }

    /**
     * Reads a 16-bit value at an absolute offset, leaving position unchanged, and returns -1 when
     * fewer than 2 bytes remain past the offset. For example, with remaining 6, offset 4 leaves 2
     * bytes and reads a value, while offset 5 returns -1.
     */
    fun readShort(byteOffset: Int): Short {
        return if ((target as ByteBuffer).remaining() - byteOffset >= 2) {
            (target as ByteBuffer).getShort(byteOffset)
        } else (-1).toShort()
    }

    /**
     * Maps a checked index onto picker.selected while skipping skipIndex: when skipIndex is
     * non-negative and the new index is at or past it, the index drops by one. For example, with
     * skipIndex 2, index 1 stays 1 and index 3 becomes 2. selected is stored before refresh and
     * the change notification run.
     */
    final override fun notifyContentChanged(newCheckedIndex: Int) {
        var newCheckedIndex = newCheckedIndex
        val picker = target as ValuePicker
        val oldPosition = picker.skipIndex
        if (oldPosition > -1) {
            if (newCheckedIndex >= oldPosition) {
                if (newCheckedIndex == oldPosition) {
                    newCheckedIndex--
                } else {
                    newCheckedIndex--
                }
            }
        }
        picker.selected = newCheckedIndex
        picker.refresh()
        ValuePicker.notifyChanged(target as ValuePicker)
    }

    /**
     * target must be a ResultSink that is also a ResultChannel; the outcome and the list are
     * bundled into one PurchaseReport and submitted.
     */
    fun notifyPurchaseResult(result: BillingOutcome, list: String?) {
        ((target as ResultSink) as ResultChannel).submit(PurchaseReport(result, list))
    }


    /**
     * Cancels the running animation set even when nothing is shown afterwards. Only an INVISIBLE
     * view is made visible and animated, so a VISIBLE or GONE view is left as it is.
     */
    fun showToggle() {

        val adServicesConfig = target as ShowCheckoutOpsOption
        (adServicesConfig.runningSet as AnimatorSet).cancel()
        val view = adServicesConfig.view as View
        if (view.visibility == View.INVISIBLE) {
            view.visibility = View.VISIBLE
            adServicesConfig.prepareShow()
            adServicesConfig.showSet.start()
        }
    }

    /**
     * Returns false when q0 is null; otherwise returns the result of q0's dispatchMenuItem.
     */
    final override fun onMenuItemClick(menu: MenuModel, item: MenuItem): Boolean {
        return ((target as ActionMenuView).q0 != null && ((target as ActionMenuView).q0 as ProxyHolder).dispatchMenuItem(item))
    }

    final override fun onMenuOpened(menu: MenuModel) {
        ((target as ActionMenuView).l0)?.onMenuOpened(menu)
    }

    open fun onCommand(viewId: Int, action: Int, command: Bundle?): Boolean {
        return false
    }

    /**
     * Kind 17, whose constructor sets target to a ContentLoader, gets a ConfiguredLoader over that
     * loader. Every other kind gets a UriDataLoader over this instance. The registry argument is
     * not read.
     */
    final override fun createLoader(multiFactory: LoaderRegistry): DataLoader {
        return when (kind) {
            17 -> return ConfiguredLoader(target as ContentLoader, 1)
            else -> return UriDataLoader(this)
        }
    }

    /**
     * Checks the input, then replaces target with zzu.zzj(list). Products of type play_pass_subs
     * are left out of the type check, so a list with types A, A and play_pass_subs passes, while A
     * and B throws. Elements that are not ProductEntry fail with a ClassCastException during the
     * loop.
     */
    fun setProductList(list: ArrayList<*>) {
        if (list.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val hashSet = HashSet<Any?>()

        for (product in list as ArrayList<ProductEntry>) {
            if ("play_pass_subs" != product.productType) {
                hashSet.add(product.productType)
            }
        }
        if (hashSet.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        target = zzu.zzj(list)
    }

    /**
     * Kind 6 treats target as a CoordinatorLayout and every other kind as an AppBarLayout. Both
     * branches return the insets unchanged.
     */
    final override fun onApplyInsets(view: View?, insets: InsetsState): InsetsState {
        when (kind) {
            6 -> {
                val coordinatorLayout = target as CoordinatorLayout
                // Only changed insets update the stored state and request a layout; equal insets
                // are returned at once.
                if (!ObjectUtils.areEqual(coordinatorLayout.d0, insets)) {
                    coordinatorLayout.d0 = insets
                    val hasTopInset = insets.topInset() > 0
                    coordinatorLayout.e0 = hasTopInset
                    // Drawing stays enabled when there is a top inset or a background.
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
                    // Scans the children in order only while the insets are unconsumed. It stops
                    // early at a fitsSystemWindows child that has a behavior if the insets then
                    // report consumed.
                    if (!insets.impl.isConsumed()) {
                        var i = 0
                        val childCount = coordinatorLayout.childCount
                        while (i < childCount) {
                            val child = coordinatorLayout.getChildAt(i)
                            val view3 = ViewSupport.cache
                            if (ViewFitApi.fitsSystemWindows(child)) {
                                val layoutParams = child.layoutParams as BehaviorParams
                                if (layoutParams.behavior != null && insets.impl.isConsumed()) {
                                    break
                                }
                            }
                            i++
                        }
                    }
                    coordinatorLayout.requestLayout()
                }
                return insets
            }
            else -> {
                val appBarLayout = target as AppBarLayout

                val view2 = ViewSupport.cache
                // The app bar keeps the insets only when it fits system windows; otherwise null is
                // stored, so switching fitsSystemWindows also counts as a change.
                val insets2 = if (ViewFitApi.fitsSystemWindows(appBarLayout)) insets else null
                if (!ObjectUtils.areEqual(appBarLayout.v, insets2)) {
                    appBarLayout.v = insets2
                    // Drawing is enabled only when e0 is set and the top inset is positive.
                    appBarLayout.setWillNotDraw(!(appBarLayout.e0 != null && appBarLayout.topInset > 0))
                    appBarLayout.requestLayout()

                }
                return insets
            }
        }
    }

    /**
     * target must be a PoolPair; each call builds a new JobHandle from its source and pool.
     */
    final override fun createInstance(): Any {
        val pair = target as PoolPair
        return JobHandle(
            pair.source as JobSource, pair.pool as ObjectPool
        )
    }

    /**
     * target must be a ContentResolver; the Uri is passed through as given, including null.
     */
    final override fun createStreamLoader(it: Uri?): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.o_2(target as ContentResolver, it)
    }

    /**
     * Kind 27 puts the target string in angle brackets, so "x" gives "<x>"; every other kind uses
     * the default Object string.
     */
    final override fun toString(): String {
        when (kind) {
            27 -> {
                val destinationName = target
                val sb = StringBuilder()
                sb.append('<')
                sb.append(destinationName as String)
                sb.append('>')
                return sb.toString()
            }
        }
            return super.toString()
    }
}
