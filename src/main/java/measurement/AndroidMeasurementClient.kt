/*
 * Adapts Android's callback-based MeasurementManager to the suspend functions that ConstraintUtils
 * declares. Each call that reaches the manager passes a direct Executor, so the callback runs on
 * whatever thread the system delivers it on. The callback is bridged through asOutcomeReceiver,
 * which resumes the waiting coroutine with the result or resumes it with the platform's exception
 * on error.
 */
package measurement

import androidx.core.os.asOutcomeReceiver
import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine
import app.analytics.ConstraintUtils

class AndroidMeasurementClient constructor(context: Context) : ConstraintUtils() {
    override suspend fun handleUriEvent(sourceUri: Uri, inputEventForSource: InputEvent?) {
        // Suspends until registerSource reports back; the value it returns is discarded.
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerSource(
                sourceUri,
                inputEventForSource,
                Executor { it.run() },
                continuation.asOutcomeReceiver()
            )
        }
    }

    override suspend fun loadUri(trigger: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerTrigger(
                trigger,
                Executor { it.run() },
                continuation.asOutcomeReceiver()
            )
        }
    }

    override suspend fun executeRequest(request: FragmentHolder): Unit =
        suspendCancellableCoroutine {
            throw NullPointerException()
        }

    override suspend fun executeCommand(request: ApiHolder): Unit =
        suspendCancellableCoroutine {
            throw NullPointerException()
        }

    override suspend fun dispatchAction(request: DeletionParams): Unit =
        suspendCancellableCoroutine {
            DeletionRequest.Builder()
            throw NullPointerException()
        }

    /**
     * Resumes with the integer status that getMeasurementApiStatus delivers.
     */
    override suspend fun fetchConfig(): Int = suspendCancellableCoroutine { continuation ->
        mMeasurementManager.getMeasurementApiStatus(
            Executor { it.run() },
            continuation.asOutcomeReceiver()
        )
    }

    /**
     * Obtained once, at construction, from the Context passed in; this property is declared
     * non-null.
     */
    private val mMeasurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)
}
