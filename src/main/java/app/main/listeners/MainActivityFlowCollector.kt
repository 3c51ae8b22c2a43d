package app.main.listeners

import app.flow.ForwardingCollector
import app.session.CurrentUserHolder
import me.melsavex.app.ui.main.MainActivity

/**
 * Suspends for as long as the user flow emits; run it from a scope tied to the activity lifecycle.
 */
suspend fun MainActivity.collectFlow() {
    CurrentUserHolder.userFlow.collect(
        ForwardingCollector(
            this,
            3,
        ),
    )
}
