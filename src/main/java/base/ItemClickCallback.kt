package base

import android.os.Binder

/**
 * The binder that ServiceControl hands to the activities that bind it: the background chat sync
 * is started, stopped and pointed at one group through it.
 */
abstract class ItemClickCallback : Binder() {

    abstract fun start()

    abstract fun release()

    abstract fun listenToGroup(groupId: String)

    abstract fun stopGroupListening()

    /** Stops the group listening; release() then cancels the rest. */
    open fun stop() {
        stopGroupListening()
    }
}
