package app.call

import kotlinx.coroutines.delay
import me.melsavex.app.ui.call.CallActivity

// Increments the call timer once per second.
suspend fun CallActivity.callTimer() {
    // The first tick comes one second after start, so the value never increments immediately.
    delay(1000)
    while (true) {
        viewModel.let { v ->
            v.timerMutable.value = (v.timer.value ?: 0L) + 1
        }
        delay(1000)
    }
}
