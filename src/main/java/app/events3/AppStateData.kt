package app.events3

/**
 * Payload of EVENT_STATE_RESUME: whether the app has come to the foreground (online) or left it.
 */
data class AppStateData(val isOnline: Boolean)
