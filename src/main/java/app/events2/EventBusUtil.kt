package app.events2

import app.events3.UserId
import org.greenrobot.eventbus.EventBus

object EventBusUtil {

    val eventBusInstance: EventBus = EventBus.getDefault()


    fun postUserEvent(uid: String) {
        val event = EventDataBus(EventType.EVENT_LIKE_USER, UserId(uid))
        eventBusInstance.post(event)
    }


    /** The bus itself, as callers name it. */
    @get:JvmName("eventBusProperty")
    val eventBus: EventBus get() = eventBusInstance

    fun getEventBus(): EventBus = eventBusInstance

    /**
     * Registration is skipped when the subscriber is already registered, so a repeated call is a
     * no-op instead of a duplicate-registration error.
     */
    fun register(subscriber: Any) {
        if (!eventBusInstance.isRegistered(subscriber)) {
            eventBusInstance.register(subscriber)
        }
    }

    /**
     * Unregistering a subscriber that was never registered returns silently, because the
     * membership check fails first.
     */
    fun unregister(subscriber: Any) {
        if (eventBusInstance.isRegistered(subscriber)) {
            eventBusInstance.unregister(subscriber)
        }
    }
}
