package app.main.listeners

import app.flow.ForwardingCollector
import utils.ActionCounter
import me.melsavex.app.ui.main.MainActivity

/**
 * Follows the action count for as long as the activity lives; run it from a scope tied to the
 * activity lifecycle.
 */
suspend fun MainActivity.collectFlow() {
    ActionCounter.count.collect(
        ForwardingCollector(
            this,
            3,
        ),
    )
}
