package app.call

/**
 * Where a call screen starts: ringing for an incoming call, or already connecting (outgoing, or
 * accepted from the notification). Parcels carry it by name.
 */
enum class CallState {
    /**
     * Renaming a constant changes what parcels read back by name.
     */
    INCOMING,
    CONNECTING
}
