/*
 * A base class whose constructors store different objects in the untyped fields delegate, state
 * and lazyStatement, and each method casts those fields to what one constructor put there. The
 * database constructor serves acquireStatement and releaseStatement, the context constructor
 * serves wrapMenuItem, and the Int constructor with 3 serves runCancellable. An instance built by
 * another constructor fails those casts.
 */
package app.data

import android.content.Context
import android.view.MenuItem
import app.bridge.CancellableTask
import app.config.SqlStatement
import app.receivers.CompletionListener
import com.bumptech.glide.l_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import menu.MenuItemImpl
import collection.ArrayMap
import collection.OpenHelper
import database.RoomDatabase
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class StatementPool {
    var delegate: Any? = null
    var state: Any? = null
    var lazyStatement: Any? = null

    /**
     * The statement is compiled lazily on first use, and false marks the cached statement as free.
     */
    constructor(database: RoomDatabase) {
        this.delegate = database
        this.state = AtomicBoolean(false)
        this.lazyStatement = lazy { (delegate as RoomDatabase).compileStatement(getTableName()) }
    }

    constructor(value: Int) {
        // Only kind 3 sets up the reference count, the closed flag and the task queue
        if (value == 3) {
            state = AtomicInteger(0)
            lazyStatement = AtomicBoolean(false)
            delegate = l_2()
        }
    }

    constructor(context: Context) {
        delegate = context
    }

    /* =========================
       Statement lifecycle
       ========================= */

    fun acquireStatement(): SqlStatement {
        (delegate as RoomDatabase).checkAccess()

        // Only one caller at a time gets the cached statement; if thread B asks while thread A
        // holds it, B gets a newly compiled statement that is never cached.
        val atomicState = state as AtomicBoolean
        return if (atomicState.compareAndSet(false, true)) {
            (lazyStatement as Lazy<SqlStatement>).value
        } else {
            (delegate as RoomDatabase).compileStatement(getTableName())
        }
    }

    /**
     * Only the cached instance clears the flag; any other statement handed back is ignored.
     */
    fun releaseStatement(statement: SqlStatement) {
        val lazyStmt = lazyStatement as Lazy<SqlStatement>
        // Check if the statement is the same instance initialized by Lazy
        if (statement === lazyStmt.value) {
            // Use the .set() method for AtomicBoolean
            (state as AtomicBoolean).set(false)
        }
    }

    /* =========================
       Internal helpers
       ========================= */

    /**
     * Copies the values of the given column into the array, allocating a new
     * array of the same runtime type if it is too small; a larger array gets a
     * null after the last value.
     */
    fun toArray(column: Int, os: Array<Any?>): Array<Any?> {
        val h = columnCount
        // With columnCount 3, a two-slot array is replaced by a new three-slot one of the same
        // component type, while a five-slot array is reused with null in slot 3 and slot 4
        // untouched.
        val array = if (os.size < h) {
            java.lang.reflect.Array.newInstance(
                os.javaClass.componentType, h
            ) as Array<Any?>
        } else {
            os
        }

        // getValueAt takes the row index first, then the column.
        for (i in 0 until h) {
            array[i] = getValueAt(i, column)
        }

        if (array.size > h) {
            array[h] = null
        }
        return array
    }

    /**
     * Wraps the menu item if it is a MenuItemImpl instance, reusing a cached wrapper.
     */
    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item !is MenuItemImpl) return item

        // The map is created on first use, since the context constructor leaves state null.
        if (state == null) {
            state = ArrayMap<Any?, Any?>()
        }

        // Repeated calls with the same item return the same cached wrapper.
        val existing = (state as ArrayMap<Any?, Any?>).getOrDefault(item, null) as MenuItem?
        if (existing != null) {
            return existing
        }

        val wrapper = SearchResultsUpdater(delegate as Context, item)
        (state as ArrayMap<Any?, Any?>).put(item, wrapper)
        return wrapper
    }

    /* =========================
       Subclass contract
       ========================= */

    abstract val columnCount: Int

    abstract fun getValueAt(i: Int, column: Int): Any?

    abstract fun setValue(key: Any?, value: Any?)

    abstract fun getPosition(item: Any?): Int

    abstract fun indexOfItem(key: Any?): Int

    abstract fun replaceAt(i: Int, value: Any?): Any?

    abstract fun removeAt(i: Int)

    abstract fun getTableName(): String

    abstract fun onOpen()

    abstract fun getInvalidationTracker(): OpenHelper

    abstract fun onStop()

    abstract fun onResume()

    fun runCancellable(executor: Executor, callable: Callable<*>, token: CancellationToken): Task<*> {
        // The count starts at 0 in the Int constructor, so it must be raised before this call or
        // checkState throws IllegalStateException.
        Preconditions.checkState((state as AtomicInteger).get() > 0)

        // A token that is already cancelled yields a cancelled task, and nothing is handed to the
        // delegate.
        if (token.isCancellationRequested) {
            return Tasks.forCanceled<Any?>()
        }

        val source = CancellationTokenSource()
        // The returned task follows this new source's token, not the caller's; the listener gets
        // both.
        val tcs = TaskCompletionSource<Any?>(source.token)

        val listener = CompletionListener(executor, token, source, tcs)

        (delegate as l_2).f(
            CancellableTask(this, token,source,callable, tcs),
            listener
        )

        return tcs.task
    }

    companion object {
        /* =========================
           Utilities
           ========================= */

        fun retainKeys(m: MutableMap<Any?, Any?>,  c: Collection<Any?>): Boolean {
            // Keys x, y and z with c holding only x leave just x and return true; removal goes
            // through the iterator to avoid a ConcurrentModificationException.
            val oldSize = m.size
            val it = m.keys.iterator()
            while (it.hasNext()) {
                if (!c.contains(it.next())) {
                    it.remove()
                }
            }
            return oldSize != m.size
        }


        @Suppress("UNCHECKED_CAST")
        fun setsEqual(a: Set<Any?>, b: Any?): Boolean {
            // {1, 2} matches {2, 1} but not {1, 2, 3}, which fails on size; a NullPointerException
            // or ClassCastException from containsAll means not equal.
            if (a === b) return true
            if (b !is Set<*>) return false

            return try {
                val ourSize = a.size
                val theirSize = b.size
                ourSize == theirSize && a.containsAll(b as Set<Any>)
            } catch (ignored: NullPointerException) {
                false
            } catch (ignored: ClassCastException) {
                false
            }
        }
    }
}
