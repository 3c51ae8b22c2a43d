/*
 * Pairs a fixed Int kind with an untyped target and implements many callback interfaces. Each
 * method casts target to the type it needs, so a method only works on an instance built with a
 * matching target. The Int constructor picks a default target by kind: a quirk lookup, a HashMap,
 * an ArrayDeque, an API-level insets builder or an options bundle. The HashMap target backs an
 * event store synchronized on this instance: dispatchEvents feeds logged events through
 * getOrCreateSession, and getTotalCount and getKeys read the map under the same lock. The options
 * bundle is filled by setRequestOption and turned into a CaptureConfig by buildConfig.
 */
package app.receivers

import android.app.UiModeManager
import android.content.ClipData
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.i2_2
import androidx.appcompat.widget.k1_2
import androidx.appcompat.widget.q_2
import androidx.appcompat.widget.x3_2
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.l_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.ViewCommand
import app.analytics.LoggedEvent
import app.analytics.LoggerVersion
import app.analytics.SerializedEventsResolver
import app.analytics.SessionEvents
import app.analytics.SessionKey
import app.camera.CaptureConfig
import app.check.Checks
import app.common.EnumOrdinals
import app.crash.ViewSafety
import app.device.DeviceInfo
import app.encode.DataEncoder
import app.encode.EncodeOptions
import app.entries.StyleEntry
import app.futures.CameraXInitializer
import app.futures.ResultCallback
import app.helpers.DpUtils
import app.helpers.ProfileDiagnostics
import app.insets.ContentInfoBuilderApi31
import app.insets.ContentInfoBuilderBase
import app.insets.InsetsBuilderApi29
import app.insets.InsetsBuilderApi30
import app.insets.InsetsBuilderBase
import app.insets.InsetsState
import app.insets.ViewLayoutApi
import app.insets.ViewSupport
import app.loading.ByteConverter
import app.loading.DataLoader
import app.loading.LoaderFactory
import app.loading.LoaderRegistry
import app.loading.ResourceDataLoader
import app.log.MeasureLog
import app.logging.CameraLog
import app.material.InsetsPaddingListener
import app.measure.TreeWalkCallback
import app.measure.ViewStateProcessor
import app.menu.CascadingPopup
import app.menu.HoverRunnable
import app.menu.MenuEntry
import app.menu.MenuInfo
import app.menu.MenuModel
import app.misc.Helpers
import app.output.OutputDefaults
import app.padding.PaddingState
import app.pages.PagerHost
import app.pool.Pool
import app.profile.DiagnosticsCallback
import app.quirks.CaptureQuirk
import app.quirks.DeviceQuirks
import app.readers.EntryReader
import app.registry.SessionRegistry
import app.sdk.SdkContext
import app.session.MeasuredSession
import app.sorting.CaptureOption
import app.sorting.MutableOptionsBundle
import app.sorting.OptionsSnapshot
import app.state.OutputSwitchMap
import app.state.StateJson
import app.toggle.VisibilityTarget
import app.util.IoUtils
import app.walker.TreeWalker
import app.webkit.ProviderFactory
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.IdentityHashMap
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * kind is fixed at construction and target is mutable. No method checks target's type before
 * casting, so a mismatch shows up as a ClassCastException.
 */
class ProxyHolder private constructor(val kind: Int, target: Any?) :
    k1_2, x3_2, i2_2, q_2, ResultCallback, l_2, DiagnosticsCallback,
    EntryReader, ViewCommand, ProviderFactory, ByteConverter, LoaderFactory, DataEncoder,
    com.bumptech.glide.load.data.g_2, com.bumptech.glide.manager.n_2, InsetsPaddingListener, ViewStateProcessor
{
    var target: Any? = target

    // Kind 24 leaves target null. Any kind not listed gets a fresh MutableOptionsBundle, which is
    // the target setRequestOption and buildConfig expect.
    constructor(i: Int) : this(i, null) {
        target = when (i) {
            6 -> {
                DeviceQuirks.get(CaptureQuirk::class.java) as CaptureQuirk?
            }
            23 -> {
                HashMap<Any?, Any>()
            }
            24 -> {
                null
            }
            17 -> {
                ArrayDeque<Any?>()
            }
            // Picks the newest insets builder the API level supports: one for 30 and up, one for
            // 29, and the base builder for older releases.
            11 -> {
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 30) {
                    InsetsBuilderApi30()
                } else if (sdk >= 29) {
                    InsetsBuilderApi29()
                } else {
                    InsetsBuilderBase()
                }
            }

            else -> {
                MutableOptionsBundle.create()
            }
        }
    }

    // Tagged with kind 10. API 31 and up uses ContentInfoBuilderApi31 and older releases use the
    // base builder; both receive the clip and the Int.
    constructor(data: ClipData, i: Int) : this(
        10,
        run {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 31) ContentInfoBuilderApi31(data, i) else ContentInfoBuilderBase(data, i)
        }
    )

    // The arguments are value then kind, the reverse of the primary constructor's order.
    constructor(value: Any, kind: Int) : this(kind, value)

    // Matches kind 11 from the Int constructor, but seeds the builder with existing insets, which
    // may be null.
    constructor(windowInsets: InsetsState?) : this(11, run {
        val sdk = Build.VERSION.SDK_INT
        val builder = if (sdk >= 30) InsetsBuilderApi30(windowInsets) as Any?
        else if (sdk >= 29) InsetsBuilderApi29(windowInsets)
        else InsetsBuilderBase(windowInsets)
        builder
    })

    // A null drawable is ignored instead of being passed on.
    fun setIconDrawable(drawable: Drawable?) {
        if (drawable != null) {
            FloatingActionButton.b(target as FloatingActionButton, drawable)
        }
    }

    // Stores value under an option whose id is a fixed prefix plus the key's name, typed as Any.
    // For example, a key named android.foo gives camera2.captureRequest.option.android.foo.
    fun setRequestOption(key: CaptureRequest.Key<*>, value: Any?) {
        val baseOption = CaptureConfig.baseOption
        val id = "camera2.captureRequest.option." + key.name
        (target as MutableOptionsBundle).insertOption(
            CaptureOption(
                key,
                id,
                Any::class.java
            ), value
        )

    }

    // Declares ByteBuffer as the buffer type; wrapBuffer and f produce values of this type.
    override fun bufferClass(): Class<*> {
        return ByteBuffer::class.java
    }

    override fun b() {

    }

    // Moves to the page after the given pager's current item, with smooth scrolling, but only when
    // the host pager's h0 is set. Returns true either way.
    override fun advancePage(view: View): Boolean {
        val pager = view as ViewPager2
        val host = target as PagerHost
        val item = pager.currentItem + 1
        val hostPager = host.pager
        if (hostPager.h0) {
            hostPager.d(item, true)
        }
        return true
    }

    // Asks the factory target to create a provider for the view and wraps the returned object in a
    // proxy that implements the boundary interface.
    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface {
        return IoUtils.proxyFor(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    // A view counts as shown only if it is attached and isShown, and neither it nor any View
    // ancestor has alpha of exactly 0. The walk ends at the first parent that is not a View.
    private fun isShownChain(view: View): Boolean {
        if (!view.isAttachedToWindow || !view.isShown) return false
        var v: View? = view
        while (v != null) {
            if (v.alpha == 0f) return false
            v = if (v.parent is View) v.parent as View else null
        }
        return true
    }

    // Collects the distinct root views of active sessions whose views are shown, then walks each
    // root with the target processor. Roots are deduplicated by identity, and the map is presized
    // from the session count. Nothing is walked when SessionRegistry.instance is null.
    override fun reportVisibleViews(
        view: View, profileData: JSONObject,
        adServicesConfig: TreeWalkCallback,
        isTopLevel: Boolean, isDeep: Boolean
    ) {
        val arrayList = ArrayList<View>()
        val registry = SessionRegistry.instance
        if (registry != null) {
            val collection = registry.activeSessions() as Collection<MeasuredSession>
            val identityHashMap = IdentityHashMap<View?, View?>(collection.size * 2 + 3)
            for (session in collection) {
                val sessionView = session.viewRef.get() as View?
                if (sessionView != null && isShownChain(sessionView)) {
                    val rootView = sessionView.rootView
                    if (rootView != null && !identityHashMap.containsKey(rootView)) {
                        identityHashMap[rootView] = rootView
                        val z3 = rootView.z
                        // keeps the roots ordered by elevation
                        var indexOf = arrayList.size
                        // Steps left past roots with a higher z, so the list stays ascending by z
                        // and roots with equal z keep their arrival order. For example, with
                        // existing z values [0, 4], a new root with z 2 is inserted at index 1.
                        while (true) {
                            if (indexOf <= 0) break
                            if (arrayList[indexOf - 1].z > z3) indexOf -= 1 else break
                        }
                        arrayList.add(indexOf, rootView)
                    }
                }
            }
        }
        // Walks the roots lowest z first, in the order built above.
        for (view2 in arrayList) {
            val processor = target as ViewStateProcessor
            (adServicesConfig as TreeWalker).walkView(view2, processor, profileData, isDeep)
        }
    }

    // Records the completer only once; a second call fails the state check. Returns a label built
    // from the initializer.
    override fun e(input: k_2): Any? {

        Checks.checkState((target as CameraXInitializer).completer == null, "The result can only set once!")

        (target as CameraXInitializer).completer = input

        return "FutureChain[" + (target as CameraXInitializer) + "]"
    }

    // Rewinds the target buffer to position 0 so reads start at the beginning; the limit is not
    // changed.
    override fun f(): Any {
        (target as ByteBuffer as Buffer).position(0)
        return target as ByteBuffer
    }

    // category starts at 3, becomes 2 for mode type 1 and becomes 1 for mode type 4. Only category
    // 1 uses OutputDefaults.tvCategory; every other category uses 2. The table entry at that
    // value's ordinal then decides noOutputDevice. Without a UiModeManager, category stays 3.
    override fun getDeviceInfo(view: View): JSONObject {
        var noOutputDevice = false
        val deviceInfo = StateJson.create(0, 0, 0, 0)
        val uiModeManager: UiModeManager? = DeviceInfo.uiModeManager
        val fallback = 2
        var category = 3
        if (uiModeManager != null) {
            // mode type 1 is the normal UI, 4 a television
            val currentModeType = uiModeManager.currentModeType
            if (currentModeType != 1) {
                if (currentModeType == 4) {
                    category = 1
                }
            } else {
                category = 2
            }
        }
        val outputKind = if (category == 1) OutputDefaults.tvCategory else fallback
        when (OutputSwitchMap.table[EnumOrdinals.ordinal(outputKind)]) {
            1 -> noOutputDevice = true
            else -> {}
        }
        // If the put fails, the error is logged and the JSON is returned without the flag.
        try {
            deviceInfo.put("noOutputDevice", noOutputDevice)
        } catch (e: JSONException) {
            MeasureLog.error("Error with setting output device status", e)
        }
        return deviceInfo
    }

    override fun getStatics(): StaticsBoundaryInterface?{
        return IoUtils.proxyFor(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface?
    }

    override fun logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    // Logs through ProfileDiagnostics before setting the receiver's result code.
    override fun finishReceiver(i: Int, str: Any?) {
        ProfileDiagnostics.logger.finishReceiver(i, str)
        (target as ProfileInstallReceiver).resultCode = i
    }

    // Copies the stream to the file through a pooled 65536-byte buffer and returns true only when
    // the copy and the first close succeed. An IOException is logged at debug level when that
    // level is enabled, and the method returns false. The finally block closes the stream again,
    // ignoring errors, and returns the buffer to the pool.
    override fun writeStream(model: Any, file: File?, options: EncodeOptions): Boolean {
        val inputStream = model as InputStream
        val buffer = (target as Pool).get(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var fileOutputStream: FileOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                fileOutputStream.write(buffer, 0, read)
            }
            fileOutputStream.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (unused: IOException) {
                }
            }
            (target as Pool).put(buffer)
        }
        return success
    }

    // Builds a ResourceDataLoader over the target Resources, using the registry's loader from Uri
    // to AssetFileDescriptor.
    override fun createLoader(factories: LoaderRegistry): DataLoader {
        return ResourceDataLoader(
            (target as Resources), factories
                .build(Uri::class.java, AssetFileDescriptor::class.java)
        )
    }

    // Clears every pending callback, finds the shown menu that matches menu, and posts a
    // HoverRunnable 200 ms later with that menu as token. The runnable carries the next shown
    // menu, or null when this one is last. Returns without posting when menu is not shown, but the
    // pending callbacks are already cleared by then.
    override fun l(menu: MenuModel, item: MenuEntry) {
        val menuThis = target as CascadingPopup
        menuThis.handler.removeCallbacksAndMessages(null)
        val size = menuThis.shownMenus.size
        var menuIndex = -1
        for (i in 0 until size) {
            if (menu == (menuThis.shownMenus[i] as MenuInfo).menu) {
                menuIndex = i
                break
            }
        }
        if (menuIndex == -1) return

        val nextMenu = if (menuIndex + 1 < menuThis.shownMenus.size) menuThis.shownMenus[menuIndex + 1] as MenuInfo else null
        val r = HoverRunnable(0, this, nextMenu, item, menu)

        menuThis.handler.postAtTime(r, menu, SystemClock.uptimeMillis() + 200L)
    }


    // Adds the insets to the saved padding: the bottom inset goes to bottom, and for layout
    // direction 1 the left and right insets are swapped onto start and end. For example, with left
    // 10 and right 20, direction 1 adds 20 to start and 10 to end. initialPadding is changed in
    // place, and top is left alone.
    override fun applyInsetsPadding(view: View, windowInsets: InsetsState, initialPadding: PaddingState): InsetsState {
        initialPadding.bottom = windowInsets.bottomInset() + initialPadding.bottom
        val viewCache = ViewSupport.cache
        val flag = ViewLayoutApi.layoutDirection(view) == 1
        val i2: Int = windowInsets.leftInset()
        val i3: Int = windowInsets.rightInset()
        if (flag) {
            initialPadding.start += i3
            initialPadding.end += i2
        } else {
            initialPadding.start += i2
            initialPadding.end += i3
        }
        ViewLayoutApi.setPaddingRelative(
            view,
            initialPadding.start,
            initialPadding.top,
            initialPadding.end,
            initialPadding.bottom
        )
        return windowInsets
    }


    override fun getFeatures(): Array<String?>? {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    // Removes only the callbacks posted with this menu as token, so those of other menus stay
    // pending.
    override fun o(menu: MenuModel, action: MenuItem?) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    // Logs the failure under the session tag and hands target to Helpers.consume.
    override fun onFailure(throwable: Throwable) {
        CameraLog.error("ProcessingCaptureSession", "open session failed ", throwable)
        Helpers.consume(target)
        throw NullPointerException()
    }

    override fun onSuccess(result: Any?) {
    }

    // Synchronized on this, like getOrCreateSession, so the call inside the loop takes the same
    // reentrant lock. If debugUtils is shielded, or reading its events throws, the throwable goes
    // to ViewSafety and nothing is dispatched.
    @Synchronized
    fun dispatchEvents(debugUtils: SerializedEventsResolver) {
        var set: Set<Map.Entry<Any?, Any?>>?
        if (!ViewSafety.isShielded(debugUtils)) {
            try {
                set = debugUtils.events.entries
            } catch (th: Throwable) {
                ViewSafety.shieldThrowable(debugUtils, th)
                set = null
            }
        } else {
            set = null
        }

        for (entry in set ?: return) {
            // A key for which no session can be created is skipped together with its events.
            val session = getOrCreateSession(entry.key as SessionKey) ?: continue
            for (event in entry.value as List<LoggedEvent>) {
                session.add(event)
            }
        }
    }

    override fun getCount(memoryInfo: Any?): Int {
        return (memoryInfo as StyleEntry).count
    }

    override fun isFlagSet(memoryInfo: Any?): Boolean {
        return (memoryInfo as StyleEntry).flag
    }

    // ByteBuffer.wrap shares the array, so later writes to the array show through the buffer.
    override fun wrapBuffer(data: ByteArray?): Any {
        return ByteBuffer.wrap(data)
    }

    // Kind 22 appends the target to the default string as {fragment=<target>}; every other kind
    // returns the default string.
    override fun toString(): String {
        when (kind) {
            22 -> {
                val fragment = target as com.bumptech.glide.manager.s_2
                val string = super.toString()
                return "$string{fragment=$fragment}"
            }

            else -> return super.toString()
        }
    }

    // Wraps a snapshot of the options bundle, taken by OptionsSnapshot.from, in a CaptureConfig.
    fun buildConfig(): CaptureConfig {
        return CaptureConfig(OptionsSnapshot.from(target as MutableOptionsBundle))
    }

    // Sums the pending sizes while holding this lock and each sink's own lock. A shielded sink, or
    // one whose read throws, counts as 0.
    @Synchronized
    fun getTotalCount(): Int {
        var numEvents = 0
        for (sink in (target as HashMap<*, *>).values) {
            sink as SessionEvents
            val size = synchronized(sink) {
                if (!ViewSafety.isShielded(sink)) {
                    try {
                        return@synchronized sink.pending.size
                    } catch (th: Throwable) {
                        ViewSafety.shieldThrowable(sink, th)
                    }
                }
                0
            }
            numEvents += size
        }
        return numEvents
    }

    // Returns the cached session for the key, or creates one from the app context's identifiers
    // and anonymous id. When no identifiers exist it returns null and caches nothing. A session
    // that already exists is written back to the map unchanged.
    @Synchronized
    fun getOrCreateSession(option: SessionKey): SessionEvents? {
        var session = (target as HashMap<Any?, Any?>)[option] as SessionEvents?
        if (session == null) {
            val context = SdkContext.appContext()
            val identifiers = LoggerVersion.identifiersFor(context)
            if (identifiers != null) {
                session = SessionEvents(identifiers, DpUtils.anonymousId(context))
            }
        }
        if (session == null) {
            return null
        }
        (target as HashMap<Any?, Any?>)[option] = session
        return session
    }

    // Returns the map's live key view, not a copy, so the caller sees later changes to the map.
    @Synchronized
    fun getKeys(): Set<*> {
        return (target as HashMap<*, *>).keys
    }

    // The view is hidden only if it has a parent, but the target state is set to 0 either way.
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as VisibilityTarget).setState(0)
    }

    // Kind 1 sends the item to the host's window callback as an options-panel selection. Other
    // kinds offer it to the Toolbar's w0 first, then to y0 by calling its dispatchMenuItem; the
    // result is false when y0 is null.
    fun dispatchMenuItem(item: MenuItem): Boolean {
        when (kind) {
            1 -> {
                return (target as ToolbarActionBarHost).windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item)
            }
            else -> {
                if (((target as Toolbar).w0.a(item))) {
                    return true
                }

                val listener = (target as Toolbar).y0
                return (listener != null) && (listener as ProxyHolder).dispatchMenuItem(item)
            }
        }
    }

}
