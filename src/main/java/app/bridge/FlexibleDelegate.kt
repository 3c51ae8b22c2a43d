/*
 * Gathers many unrelated adapter roles in one class: each constructor fixes kind, fills delegate
 * with the object that role needs, and every method casts delegate to its own expected type.
 * Calling a method meant for another role fails at that cast, so callers must keep kind,
 * constructor and methods matched. The visible roles include wrapping a ContentInfo, writing
 * protobuf fields to an output that holds a link back to this adapter, reading a big-endian
 * ByteBuffer, collecting Room migrations, handing out stored sequence numbers, toolbar menu
 * callbacks and bottom app bar insets. Some constructors also change the objects passed to them,
 * not only delegate.
 */
package app.bridge

import android.content.ClipData
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.datastore.preferences.protobuf.g0_2
import androidx.datastore.preferences.protobuf.k1_2
import androidx.fragment.app.r0_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import c5.d0_2
import c5.h0_2
import c5.y_2
import c5.z_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomappbar.BottomAppBar
import app.receivers.s0_2
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.events.g2_2
import app.events.j2_2
import app.events.k2_2
import app.events.v_2
import r.h1_2
import r.i0_2
import r.x1_2
import t2.a0_2
import z.c0_2
import z.u0_2
import z.w0_2
import z.z0_2

/**
 * Multi-purpose adapter; [kind] selects which role an instance plays and [delegate] holds the object it works on.
 */
@Suppress("UNCHECKED_CAST")
class FlexibleDelegate : g.c_2, k.m_2, c0.d_2, androidx.concurrent.futures.l_2, d1.m_2, n1.g_2, o1.r_2, c5.d_2,
    z_2, h0_2, g7.b_2, f8.m_2 {

    /**
     * Fixed at construction and branched on by h, i, k and toString; the constructors shown set 7,
     * 8, 11, 12, 13, 14 or 29, or any value passed in by the caller.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped on purpose: each method casts it to what its role expects, and the
     * SwipeDismissBehavior constructor leaves it null.
     */
    @JvmField
    var delegate: Any? = null

    override fun a(): Class<*> = InputStream::class.java

    /**
     * b, d, f and getSource all read the wrapped android.view.ContentInfo, a platform class that
     * exists only from API 31.
     */
    override fun b(): ClipData {
        return (delegate as ContentInfo).clip
    }

    /**
     * Moves to the page before the current one, so current item 3 asks d for 2 with the flag true;
     * nothing moves unless h0 is set, yet true is returned either way.
     */
    override fun c(view: View): Boolean {
        val viewPager2 = view as ViewPager2
        val accessibilityProvider = delegate as k3.k_2
        val previousItem = viewPager2.currentItem - 1
        val targetPager = accessibilityProvider.i
        if (targetPager.h0) {
            targetPager.d(previousItem, true)
        }
        return true
    }

    override fun d(): Int {
        return (delegate as ContentInfo).flags
    }

    /**
     * Hands a0.s_2.l the condition that no completer is stored yet, so a second call meets the
     * "only set once" message; the returned label embeds this object's toString.
     */
    override fun e(completer: androidx.concurrent.futures.k_2): Any {
        a0.s_2.l((delegate as c0.l_2).i == null, "The result can only set once!")
        (delegate as c0.l_2).i = completer
        return "ListFuture[$this]"
    }

    override fun f(): ContentInfo {
        return delegate as ContentInfo
    }

    /**
     * delegate must be a mutable map from start version to a TreeMap keyed by end version;
     * migrations 1→2 and 1→3 give {1: {2: m12, 3: m13}}, with end versions kept sorted.
     */
    fun addMigrations(vararg migrations: u2.a_2) {
        for (migration in migrations) {
            val version = migration.a
            val migrationsByStart = delegate as MutableMap<Any?, Any?>
            var treeMap = migrationsByStart[version]
            // The inner map is made on first use of a start version and stored before use, so
            // later migrations with that start share it.
            if (treeMap == null) {
                val answer = TreeMap<Any?, Any?>()
                migrationsByStart[version] = answer
                treeMap = answer
            }
            val targetVersions = treeMap as TreeMap<Any?, Any?>
            val endVersion = migration.b
            // The same start and end pair again replaces the earlier migration; only a warning is
            // logged.
            if (targetVersions.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration ${targetVersions[endVersion]} with " + migration)
            }
            targetVersions[endVersion] = migration
        }
    }

    /**
     * Builds a config map with three priorities: DEFAULT gets 30000 and 86400000, HIGHEST 1000 and
     * 86400000, VERY_LOW 86400000 twice plus the DEVICE_IDLE flag, and pairs it with the clock
     * from the provider in delegate.
     */
    override fun get(): Any {
        val clock = (delegate as xb.a_2).get() as m7.a_2?
        val builder = f7.a_2(2)
        val defaultBuilder = g.e_2(28)
        val defaultFlags: Set<*>? = Collections.emptySet<Any>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        defaultBuilder.d = defaultFlags
        defaultBuilder.b = 30000L
        defaultBuilder.c = 86400000L
        (builder.b as MutableMap<Any?, Any?>)[b7.d_2.DEFAULT] = defaultBuilder.i()
        val highestBuilder = g.e_2(28)
        val highestFlags: Set<*>? = Collections.emptySet<Any>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        highestBuilder.d = highestFlags
        highestBuilder.b = 1000L
        highestBuilder.c = 86400000L
        (builder.b as MutableMap<Any?, Any?>)[b7.d_2.HIGHEST] = highestBuilder.i()
        val veryLowBuilder = g.e_2(28)
        val veryLowEmptyFlags: Set<*>? = Collections.emptySet<Any>()
        if (veryLowEmptyFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowBuilder.d = veryLowEmptyFlags
        veryLowBuilder.b = 86400000L
        veryLowBuilder.c = 86400000L
        val veryLowFlags: Set<*>? = Collections.unmodifiableSet(
            HashSet(
                Arrays.asList(*arrayOf(j7.d_2.DEVICE_IDLE))
            )
        )
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        // Replaces the empty flag set assigned a few lines earlier, so VERY_LOW ends up with
        // DEVICE_IDLE only.
        veryLowBuilder.d = veryLowFlags
        (builder.b as MutableMap<Any?, Any?>)[b7.d_2.VERY_LOW] = veryLowBuilder.i()
        builder.a = clock
        // The clock is stored before the check, so a null provider result fails here with
        // NullPointerException.
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Every b7.d_2 value needs an entry; if that enum has more values than the three set here,
        // this throws.
        if ((builder.b as Map<*, *>).keys.size < b7.d_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        val configMap = builder.b as MutableMap<Any?, Any?>
        // The returned object keeps the filled map, and the builder gets a fresh empty one, so
        // later use of the builder cannot change it.
        builder.b = HashMap<Any?, Any?>()
        val configuredClock = builder.a as m7.a_2
        return j7.a_2(configuredClock, configMap)
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    override fun h(menu: k.o_2, menuItem: MenuItem): Boolean {
        // Kind 3 never handles the item; other kinds forward to the Toolbar's E0 callback and
        // return false when none is set.
        return when (kind) {
            3 -> false

            else -> {
                val callback = (delegate as Toolbar).E0
                callback != null && callback.h(menu, menuItem)
            }
        }
    }

    override fun i(menu: k.o_2) {
        when (kind) {
            3 -> {
                val menuView: ActionMenuView? = (delegate as s0_2).a.a.a
                // A null menu view or presenter counts as not showing.
                val overflowShowing = menuView?.j0?.k() == true
                // When it is showing, the panel is closed; otherwise onMenuOpened is called only
                // if onPreparePanel agrees.
                if (overflowShowing) {
                    (delegate as s0_2).b.onPanelClosed(108, menu)
                } else if ((delegate as s0_2).b.onPreparePanel(0, null, menu)) {
                    (delegate as s0_2).b.onMenuOpened(108, menu)
                }
                return
            }

            else -> {
                val presenter = (delegate as Toolbar).a.j0
                // Providers in w0.b get t(menu) only while the presenter is not showing, but E0 is
                // notified in both cases.
                if (!(presenter != null && presenter.k())) {
                    for (provider in (delegate as Toolbar).w0.b as CopyOnWriteArrayList<v_2>) {
                        (provider as r0_2).a.t(menu)
                    }
                }
                (delegate as Toolbar).E0?.i(menu)
                return
            }
        }
    }

    fun createPoolHandle(): i4.c_2 {
        return i4.c_2(w0_2.g(delegate as u0_2), 8)
    }

    override fun k(d0: d0_2): y_2 {
        // Kind 21 builds c5.m_2 from the Resources in delegate and the Uri-to-InputStream loader
        // from d0; every other kind passes this adapter into c5.i0_2.
        return when (kind) {
            21 -> {
                c5.m_2(
                    delegate as Resources,
                    d0.a(Uri::class.java, InputStream::class.java)
                )
            }

            else -> {
                c5.i0_2(this)
            }
        }
    }

    /**
     * Copies the current insets into the bar when R0, S0 or T0 ask for it; only a changed b() or
     * c() value cancels N0 and M0 and reruns E() and D(), while a change in a() alone does not.
     */
    override fun m(view: View, insets: g2_2, initialPadding: s6.g_2): g2_2 {
        var leftInset = false
        var rightInset = false
        val bottomAppBar = delegate as BottomAppBar
        if (bottomAppBar.R0) {
            bottomAppBar.Y0 = insets.a()
        }
        val bottomAppBar2 = delegate as BottomAppBar
        if (bottomAppBar2.S0) {
            leftInset = bottomAppBar2.a1 != insets.b()
            (delegate as BottomAppBar).a1 = insets.b()
        }
        val bottomAppBar3 = delegate as BottomAppBar
        if (bottomAppBar3.T0) {
            rightInset = bottomAppBar3.Z0 != insets.c()
            (delegate as BottomAppBar).Z0 = insets.c()
        }
        if (leftInset || rightInset) {
            val bottomAppBar4 = delegate as BottomAppBar
            bottomAppBar4.N0?.cancel()
            bottomAppBar4.M0?.cancel()
            (delegate as BottomAppBar).E()
            (delegate as BottomAppBar).D()
        }
        return insets
    }

    /**
     * reset in finally rewinds the stream even when c throws, which needs a mark set earlier; if
     * reset throws, its IOException replaces any exception from c.
     */
    @Throws(IOException::class)
    fun getImageType(parser: w4.e_2): ImageType {
        try {
            return parser.c(delegate as InputStream)
        } finally {
            (delegate as InputStream).reset()
        }
    }

    /**
     * Returns the value stored under [name] and stores the next one, wrapping to 0 after [Int.MAX_VALUE].
     */
    fun nextSequence(name: String?): Int {
        (delegate as WorkDatabase).c()
        // c() before the try and k() in finally bracket the read and write; n() runs only after
        // the write succeeded, and k() runs on every path.
        return try {
            // A name with no stored value counts as 0; stored 5 returns 5 and stores 6, and stored
            // Int.MAX_VALUE returns that value and stores 0.
            val current: Int = (delegate as WorkDatabase).q().a(name)?.toInt() ?: 0
            val next = if (current != Int.MAX_VALUE) current + 1 else 0
            val preferenceDao = (delegate as WorkDatabase).q()
            val preference = v3.d_2(name, next)
            val database: a0_2 = preferenceDao.a
            // The write has its own b, c, n, k sequence on the DAO's database, with k() in finally
            // so it runs even if w throws.
            database.b()
            database.c()
            try {
                preferenceDao.b.w(preference)
                database.n()
            } finally {
                database.k()
            }
            (delegate as WorkDatabase).n()
            current
        } finally {
            (delegate as WorkDatabase).k()
        }
    }

    /**
     * After o(), the session is passed to repository.a and then removed from repository.e under
     * the lock on repository.b, so other threads using that lock see a consistent set.
     */
    override fun onFailure(t: Throwable) {
        (delegate as x1_2).o()
        val session = delegate as x1_2
        val repository: h1_2 = session.b
        repository.a(session)
        synchronized(repository.b) {
            repository.e.remove(session)
        }
    }

    override fun onSuccess(result: Any?) {
        // Nothing to do on success
    }

    /**
     * On API 30 and above only the window is used; below that the view is needed as well.
     */
    constructor(window: Window, view: View) {
        kind = 12
        if (Build.VERSION.SDK_INT >= 30) {
            delegate = k2_2(window)
        } else {
            delegate = j2_2(window, view)
        }
    }

    /**
     * Reads four bytes big-endian (set by the ByteBuffer constructor) and masks the sign away, so
     * bytes FF FF FF FE become -2 and then 4294967294; the position moves by 4.
     */
    fun readUInt32(): Long = (delegate as ByteBuffer).int.toLong() and 0xffffffffL

    override fun q(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(0, delegate as ContentResolver, uri)
    }

    override fun r(o: Any): Int {
        return (o as c1.f_2).b
    }

    override fun s(o: Any): Boolean {
        return (o as c1.f_2).c
    }

    override fun t(bs: ByteArray): Any {
        return ByteArrayInputStream(bs)
    }

    /**
     * Only kind 11 prints its ContentInfo; every other kind uses the default text, which e also
     * embeds.
     */
    override fun toString(): String {
        return if (kind != 11) {
            super.toString()
        } else {
            "ContentInfoCompat{${(delegate as ContentInfo)}}"
        }
    }

    /**
     * The cast makes the call bind to Buffer.position(int), present on every Java runtime; a
     * result below 0 or past the limit throws IllegalArgumentException.
     */
    fun skipBytes(i: Int) {
        ((delegate as ByteBuffer) as Buffer).position((delegate as ByteBuffer).position() + i)
    }

    @Throws(IOException::class)
    fun writeBoolField(i: Int, z: Boolean) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).G(i, z)
    }

    @Throws(IOException::class)
    fun writeBytesField(i: Int, k: androidx.datastore.preferences.protobuf.k_2) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).I(i, k)
    }

    /**
     * Sends the raw 64-bit pattern through M, the same path as fixed64, and writeFloatField
     * likewise shares K with fixed32.
     */
    @Throws(IOException::class)
    fun writeDoubleField(i: Int, v: Double) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).M(i, java.lang.Double.doubleToRawLongBits(v))
    }

    @Throws(IOException::class)
    fun writeInt32Field(i: Int, v: Int) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).O(i, v)
    }

    @Throws(IOException::class)
    fun writeFixed32Field(i: Int, v: Int) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).K(i, v)
    }

    @Throws(IOException::class)
    fun writeFixed64Field(i: Int, l: Long) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).M(i, l)
    }

    @Throws(IOException::class)
    fun writeFloatField(i: Int, v: Float) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).K(i, java.lang.Float.floatToRawIntBits(v))
    }

    /**
     * Writes a protobuf group: a start tag with wire type 3, the body through schema.b into
     * output.c (this adapter, set by the output constructor), then an end tag with wire type 4.
     */
    @Throws(IOException::class)
    fun writeGroupField(i: Int, schema: k1_2, o: Any?) {
        val output = delegate as androidx.datastore.preferences.protobuf.q_2
        val message = o as androidx.datastore.preferences.protobuf.b_2
        output.U(i, 3)
        schema.b(message, output.c)
        output.U(i, 4)
    }

    @Throws(IOException::class)
    fun writeEnumField(i: Int, i1: Int) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).O(i, i1)
    }

    @Throws(IOException::class)
    fun writeInt64Field(i: Int, l: Long) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).X(i, l)
    }

    @Throws(IOException::class)
    fun writeMessageField(i: Int, schema: k1_2, o: Any?) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).Q(i, o as androidx.datastore.preferences.protobuf.b_2, schema)
    }

    @Throws(IOException::class)
    fun writeSFixed32Field(i: Int, v: Int) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).K(i, v)
    }

    @Throws(IOException::class)
    fun writeSFixed64Field(i: Int, l: Long) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).M(i, l)
    }

    /**
     * ZigZag maps signed to unsigned so small negatives stay short: -1 becomes 1, 1 becomes 2, -2
     * becomes 3; shr is arithmetic, so the high bit spreads across the mask.
     */
    @Throws(IOException::class)
    fun writeSInt32Field(i: Int, v: Int) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).V(i, (v shr 31) xor (v shl 1))
    }

    /**
     * The 64-bit form of the same ZigZag step, using a shift of 63.
     */
    @Throws(IOException::class)
    fun writeSInt64Field(i: Int, l: Long) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).X(i, (l shr 63) xor (l shl 1))
    }

    @Throws(IOException::class)
    fun writeUInt32Field(i: Int, v: Int) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).V(i, v)
    }

    @Throws(IOException::class)
    fun writeUInt64Field(i: Int, l: Long) {
        (delegate as androidx.datastore.preferences.protobuf.q_2).X(i, l)
    }

    companion object {

        /**
         * Creates a kind-8 instance and registers it with the activity through i0_2 with 1, before
         * returning it to the caller.
         */
        @JvmStatic
        fun attach(activity: c0_2): FlexibleDelegate {
            val delegate = FlexibleDelegate(8)
            activity.h(
                i0_2(
                    1,
                    delegate,
                    activity
                )
            )
            return delegate
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds not listed, 3 and 21 among them, get e.d_2.a.
        delegate = when (kind) {
            8 -> u0_2.j()

            15 -> LinkedHashMap<Any?, Any?>()

            17 -> x.c_2.n(Looper.getMainLooper())

            23 -> {
                // Touching the helper class makes sure it is initialized before the queue is created
                o5.m_2.a
                ArrayDeque<Any?>(0)
            }

            24 -> ConcurrentHashMap<Any?, Any?>()

            else -> e.d_2.a
        }
    }

    constructor(info: ContentInfo) {
        kind = 11
        delegate = info
    }

    /**
     * Links the output back to this adapter through c, which writeGroupField uses to write nested
     * bodies; a null output fails before any field is set.
     */
    constructor(output: androidx.datastore.preferences.protobuf.q_2?) {
        kind = 13
        // Touching the helper class makes sure it is initialized before the check
        g0_2.a
        if (output == null) {
            throw NullPointerException("output")
        }
        delegate = output
        output.c = this
    }

    /**
     * Both values already lie inside [0, 1], so they stay 0.1 and 0.6; delegate stays null, so any
     * method that casts it would throw for this instance.
     */
    constructor(behavior: SwipeDismissBehavior<*>) {
        kind = 29
        behavior.f = Math.min(Math.max(0.0f, 0.1f), 1.0f)
        behavior.g = Math.min(Math.max(0.0f, 0.6f), 1.0f)
        behavior.d = 0
    }

    /**
     * Nothing checks that delegate suits kind; the caller must pair them.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(buffer: ByteBuffer) {
        kind = 14
        delegate = buffer
        // Sets the caller's buffer itself to big-endian, which readUInt32 relies on and which
        // other users of that buffer also see.
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * The object f returns for u.f_2 must be of that type, or the cast throws.
     */
    constructor(receiver: z0_2) {
        kind = 7
        delegate = receiver.f(u.f_2::class.java) as u.f_2
    }
}
