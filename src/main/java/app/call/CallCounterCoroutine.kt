package app.call

import kotlinx.coroutines.delay
import me.melsavex.app.ui.call.CallActivity

// Increments the call counter once per second.
suspend fun CallActivity.callCounter() {
    delay(1000)
    while (true) {
        viewModel.let { v ->
            v.counterMutable.value = (v.counter.value ?: 0) + 1
        }
        delay(1000)
    }
}
