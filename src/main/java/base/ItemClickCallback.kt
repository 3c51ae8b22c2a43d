package base

import session.BaseSession

/**
 * The binder that ServiceControl hands to the activities that bind it: the background chat sync
 * is started, stopped and pointed at one group through it. It is the activities' BaseSession.
 */
abstract class ItemClickCallback : BaseSession() {

    /**
     * Declared abstract again, so every binder gives its own start and release.
     */
    abstract override fun start()

    abstract override fun release()

    abstract fun listenToGroup(groupId: String)

    abstract fun stopGroupListening()

    /** Stops the group listening; release() then cancels the rest. */
    override fun stop() {
        // The sync itself keeps running until release().
        stopGroupListening()
    }
}
