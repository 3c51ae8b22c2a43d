/*
 * Records objects reported with a throwable while enabled, and when automatic event logging is on
 * also analyzes the throwable and saves it as CrashShield instrument data.
 */
package app.crash

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object ViewSafety {
    var enabled = false
    /**
     * Weakly keyed, so a recorded object drops out of the set once nothing else reaches it.
     */
    val shieldedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    fun shieldThrowable(o: Any, e: Throwable?) {
        if (!enabled) return
        shieldedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
    }

    fun isShielded(o: Any): Boolean {
        return shieldedObjects.contains(o)
    }
}
