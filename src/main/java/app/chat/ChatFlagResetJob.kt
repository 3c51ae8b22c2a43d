/*
 * Clears the activity's throttle flag after a 500 ms delay.
 */
package app.chat

import kotlinx.coroutines.delay
import me.melsavex.app.ui.chat.ChatActivity

suspend fun ChatFlagResetJob(activity: ChatActivity) {
    delay(500)
    activity.isThrottled = false
}
