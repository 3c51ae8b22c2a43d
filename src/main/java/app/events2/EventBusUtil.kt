package app.events2

import app.events3.UserId
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscription
import java.util.logging.Level

object EventBusUtil {

    val eventBusInstance: EventBus = EventBus.getDefault()


    fun postUserEvent(uid: String) {
        val event = EventDataBus(EventType.EVENT_LIKE_USER, UserId(uid))
        eventBusInstance.post(event)
    }


    /**
     * Registration is skipped when the subscriber is already in typesBySubscriber, so a repeated
     * call is a no-op instead of a duplicate-registration error.
     */
    fun register(subscriber: Any) {
        val hasRegistered = synchronized(eventBusInstance){
            eventBusInstance.typesBySubscriber.containsKey(subscriber)
        }
        if (!hasRegistered) {
            val subscriberClass: Class<*> = subscriber.javaClass
            // Method lookup runs outside the lock; only the check and the subscribe loop hold the
            // bus monitor.
            var subscriberMethods = eventBusInstance.subscriberMethodFinder.findSubscriberMethods(subscriberClass)
            synchronized(eventBusInstance) {
                // The result is assumed non-null; a null lookup result throws here.
                for (subscriberMethod in subscriberMethods!!) {
                    eventBusInstance.subscribe(subscriber, subscriberMethod)
                }
            }
        }
    }

    /**
     * Unregistering a subscriber that was never registered returns silently, because the
     * membership check fails first.
     */
    fun unregister(subscriber: Any) {
        val hasRegistered = synchronized(eventBusInstance){
            eventBusInstance.typesBySubscriber.containsKey(subscriber)
        }
        if (hasRegistered) {
            synchronized(eventBusInstance) {
                val subscribedTypes: List<Class<*>>? = eventBusInstance.typesBySubscriber[subscriber]
                if (subscribedTypes != null) {
                    for (eventType in subscribedTypes) {
                        val subscriptions: MutableList<Subscription>? = eventBusInstance.subscriptionsByEventType[eventType]
                        if (subscriptions != null) {
                            var i = 0
                            var size = subscriptions.size
                            while (i < size) {
                                val subscription: Subscription = subscriptions[i]
                                // Identity comparison, so an equal but distinct subscriber object
                                // is left in place.
                                if (subscription.subscriber === subscriber) {
                                    subscription.active = false
                                    subscriptions.removeAt(i)
                                    // Stepping i back after removeAt keeps the next element, which
                                    // shifted into slot i, from being skipped.
                                    i--
                                    size--
                                }
                                i++
                            }
                        }
                    }
                    // Dropped last, after every event type's subscriptions are cleared, so a later
                    // register call sees it as new.
                    eventBusInstance.typesBySubscriber.remove(subscriber)
                } else {
                    eventBusInstance.logger.log(Level.WARNING, "Subscriber to unregister was not registered before: " + subscriber.javaClass)
                }
            }
        }
    }
}
