/*
 * Forwards lifecycle events from a LifecycleOwner to one of two targets picked by kind, casting x
 * and y to different types in each branch. Kind 0 removes callback y from LifecycleTarget x on
 * ON_DESTROY. Any other kind pauses, resumes or ends LifecycleController x and its Job y as the
 * owner's state moves.
 */
package app.events

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import coroutines.Job

class LifecycleForwarder : LifecycleEventObserver {
    val kind: Int
    val x: Any
    val y: Any

    constructor(kind: Int, x: Any, y: Any) {
        this.kind = kind
        this.x = x
        this.y = y
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val t = x as LifecycleTarget
                val v = y as LifecycleCallback
                if (event == Lifecycle.Event.ON_DESTROY) {
                    t.detach(v)
                }
            }
            else -> {
                val r = x as LifecycleController
                val parentJob = y as Job
                // Destruction cancels the job first, then finishes the controller.
                if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    parentJob.cancel(null)
                    r.finish()
                } else {
                    val compareTo = source.lifecycle.currentState.compareTo(r.minState)
                    val dispatchQueue = r.dispatchQueue
                    // A state below minState, such as STARTED against a minState of RESUMED,
                    // pauses the queue so queued work waits.
                    if (compareTo < 0) {
                        dispatchQueue.paused = true
                    } else if (dispatchQueue.paused) {
                        // Resuming a finished queue throws. Otherwise the queue is unpaused and
                        // everything it held is drained.
                        if (!(!dispatchQueue.finished)) {
                            throw IllegalStateException("Cannot resume a finished dispatcher")
                        }
                        dispatchQueue.paused = false
                        dispatchQueue.drainQueue()
                    }
                }
            }
        }
    }
}
