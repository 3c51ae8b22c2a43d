/*
 * Routes calls to one of several unrelated roles picked by the constructor, with the tag in `a`
 * saying which: a registry supplier, an editor for a `DiskCache` or `DiskLruCache` entry, a serial
 * task queue, an `OverScroller` holder and a provider-listener pairing. Fields `c`, `d` and `e`
 * hold whatever that constructor stored, and each method casts them to the types its own role
 * expects. `b` is shared state whose meaning depends on the role: finished flag for editors, busy
 * flag for the queue, reentrancy guard for the supplier. The queue flows through `f`, then `h`,
 * then `g`, and `g` hands off to `h` for each further task.
 */
package com.bumptech.glide

import android.content.Context
import android.os.Trace
import android.widget.OverScroller
import app.io.timeout.CacheSource
import app.io.timeout.DiskCache
import app.io.timeout.DiskCacheEntry
import callback.OwnerCallback
import com.sangcomz.fishbun.util.TouchImageView
import datastore.DataStoreFactory
import disklrucache.DiskLruCache
import disklrucache.DiskLruCacheEditor
import app.wrappers.ListenerTask
import provider.ValueProvider
import stream.EmptySource
import stream.FilePath
import stream.SessionController
import supplier.ValueSupplier
import java.io.File
import java.io.FileNotFoundException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference

class l_2 : ValueSupplier, com.bumptech.glide.manager.p_2 {
    // Which of the merged roles this instance plays
    @JvmField
    var a: Int
    /**
     * `c`, `d` and `e` are untyped so every role can store its own objects; each read must be cast
     * to match the tag in `a`.
     */
    @JvmField
    var c: Any?
    @JvmField
    val d: Any?
    @JvmField
    val e: Any?
    @JvmField
    var b: Boolean

    // Registry supplier
    constructor(
        host: b_2, list: ArrayList<*>, factory: DataStoreFactory
    ) {
        a = 0
        c = host
        d = list
        e = factory
        b = false
    }

    // Editor of a DiskCache entry
    constructor(
        d: DiskCache, c: DiskCacheEntry
    ) {
        a = 5
        this.c = c
        this.e = d
        // Only an entry that is not yet readable gets a flag array of `valueCount` slots, marking
        // which value indices this editor has written; for readable entries it stays null.
        this.d = if (c.readable) null else BooleanArray(d.valueCount)
        this.b = false
    }

    // Editor of a DiskLruCache entry
    @JvmOverloads
    constructor(
        d: DiskLruCache, c: DiskLruCacheEditor, @Suppress("UNUSED_PARAMETER") b: Int = 0
    ) {
        a = 1
        this.e = d
        this.c = c
        // Same rule as the `DiskCache` editor: the written-index flags exist only for entries that
        // are not yet readable.
        this.d = if (c.readable) null else BooleanArray(d.valueCount)
        this.b = false
    }

    // Serial listener queue
    constructor() {
        a = 3
        // A private lock object guards `b` and the pending-task deque, so `f` and `g` see the busy
        // flag and queue together.
        c = Any()
        d = ArrayDeque<Any>()
        e = AtomicReference<Any>()
        b = false
    }

    // Scroller holder for a TouchImageView
    constructor(
        d: TouchImageView, context: Context
    ){
        a = 4
        c = null
        this.e = d
        b = false
        this.d = OverScroller(context)
    }

    // Pairs a provider with a listener and its callback
    constructor(
        d: ValueProvider, c: com.bumptech.glide.manager.o_2
    ) {
        a = 2
        this.c = c
        this.e = OwnerCallback(
            this, 1
        )
        this.d = d
        b = false
    }

    /** Completes the edit of the cache entry as successful. */
    fun b() {
        // Tag 1 commits through `DiskLruCache`; any other tag takes the `DiskCache` path, which
        // casts `e` and `c` to that cache's types.
        when (a) {
            1 -> {
                DiskLruCache.completeEdit(e as DiskLruCache, this, true)
                b = true
            }
            else -> {
                synchronized(e as DiskCache) {
                    // Throws `IllegalStateException` on a second commit or abort, so each editor
                    // finishes once.
                    check(!b)
                    // An editor that is no longer the entry's current editor skips the cache
                    // update but is still marked finished.
                    if ((c as DiskCacheEntry).currentEditor == this) {
                        (e as DiskCache).complete(this, true)
                    }
                    b = true
                }
            }
        }
    }

    /** Aborts the edit of the cache entry. */
    fun a() {
        when (a) {
            1 -> {
                DiskLruCache.completeEdit(e as DiskLruCache, this, false)
            }
            else -> {
                synchronized(e as DiskCache) {
                    check(!b)
                    if ((c as DiskCacheEntry).currentEditor == this) {
                        (e as DiskCache).complete(this, false)
                    }
                    b = true
                }
            }
        }
    }

    // Detaches this editor: aborts the edit while the cache is open, else marks the entry removed
    fun c() {
        val entry_ = c as DiskCacheEntry
        // Acts only while this editor still owns the entry; `e()` runs it under the cache lock
        // through the callback given to `CacheSource`.
        if (entry_.currentEditor == this) {
            val owner_ = e as DiskCache
            if (owner_.isOpen) {
                owner_.complete(this, false)
            } else {
                entry_.removed = true
            }
        }
    }

    fun d(): File {
        synchronized(e as DiskLruCache) {
            val entry_ = c as DiskLruCacheEditor
            // Another editor owning the entry is an error here, unlike `e()`, which returns an
            // empty source.
            return if (entry_.editor !== this) {
                throw IllegalStateException()
            } else {
                if (!entry_.readable) {
                    (d as BooleanArray)[0] = true
                }
                val dirtyFile = entry_.files[0]
                (e as DiskLruCache).directory.mkdirs()
                dirtyFile
            }
        }
    }

    fun e(index: Int): SessionController {
        synchronized(e as DiskCache) {
            check(!b)
            // A detached editor returns `EmptySource`, as does a missing file in the catch below.
            if ((c as DiskCacheEntry).currentEditor != this) {
                return EmptySource()
            }
            if (!(c as DiskCacheEntry).readable) {
                (d as BooleanArray)[index] = true
            }
            val dirtyFile: FilePath = (c as DiskCacheEntry).files[index]
            val source: SessionController
            try {
                source = (e as DiskCache).fileSystem.sourceFor(dirtyFile)
            } catch (ignored: FileNotFoundException) {
                return EmptySource()
            }
            return CacheSource(source) {
                synchronized(e as DiskCache) {
                    c()
                }
            }
        }
    }

    // Runs the task at once when idle, else queues it behind the running one
    fun f(runnable: Runnable, executor: Executor) {
        // Example: `f(A)` finds the queue idle, sets `b` and runs A; a later `f(B)` while A runs
        // only queues B, and `g()` starts B after A ends.
        synchronized(c!!) {
            if (b) {
                (d as Queue<ListenerTask>).add(ListenerTask(executor, runnable))
                return
            } else {
                b = true
            }
        }
        h(runnable, executor)
    }

    // Starts the next queued task, or marks the queue idle when none is left
    fun g() {
        val r: ListenerTask
        synchronized(c!!) {
            // `b` is cleared under the same lock `f` uses, so a task added concurrently is either
            // dequeued here or finds the queue idle and starts itself.
            if ((d as Queue<ListenerTask>).isEmpty()) {
                b = false
                return
            }
            r = (d as Queue<ListenerTask>).remove()
        }
        h(r.runnable, r.executor)
    }

    override fun get(): Any {
        // `b` guards against reentrant registry builds, and the `finally` below resets it, so a
        // build that throws can be attempted again.
        check(!b) {
            ("Recursive Registry initialization!" + " In your AppGlideModule and LibraryGlideModules," + " Make sure you're using the provided Registry rather" + " calling glide.getRegistry()!")
        }
        Trace.beginSection("Glide registry")
        b = true
        return try {
            d_2.q(c as b_2, d as List<*>)
        } finally {
            b = false
            Trace.endSection()
        }
    }

    fun h(
        runnable: Runnable,
        executor: Executor
    ) {
        try {
            // The wrapper calls g() only after runnable returns or throws, so queued tasks run one
            // at a time in submission order, even on a multi-thread executor.
            executor.execute {
                try {
                    runnable.run()
                } finally {
                    g()
                }
            }
        } catch (ignored: RejectedExecutionException) {
            // A rejected task is dropped, and `g()` moves on to the next queued task so the queue
            // does not stay marked busy.
            g()
        }
    }
}
