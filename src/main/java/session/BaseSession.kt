package session

import android.os.Binder

/**
 * The session that ServiceControl hands to every BaseActivity when it binds: its binder, the
 * background chat sync (chat.sync.ChatViewModel, through base.ItemClickCallback). start() begins
 * syncing, stop() ends the sync work, release() frees it.
 */
abstract class BaseSession : Binder() {
    abstract fun start()

    abstract fun release()

    /**
     * Does nothing by default, so end() is a no-op for sessions that do not override it.
     */
    open fun stop() {}

    /** Carries on with the session once the screen that holds it is ready: starts the sync. */
    open fun proceed() = start()

    /** Ends the session's work: stops the sync. */
    open fun end() = stop()
}
