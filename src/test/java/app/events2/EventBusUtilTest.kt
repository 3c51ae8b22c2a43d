/*
 * Drives EventBusUtil with a plain listener under Robolectric. Registration and unregistration are
 * each called twice, and the test counts what the listener's Subscribe method receives.
 */
package app.events2

import app.events3.UserId
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventBusUtilTest {

    class Listener {
        /**
         * onEventBus fills this list on the posting thread. The test reads it right after posting,
         * which relies on EventBus's default synchronous delivery.
         */
        val received = mutableListOf<EventDataBus>()

        @Subscribe
        fun onEventBus(event: EventDataBus) {
            received.add(event)
        }
    }

    /** Registering twice delivers once; unregistering twice is harmless and stops delivery. */
    @Test
    fun repeatedRegistrationDeliversOnceAndUnregisterStops() {
        val listener = Listener()
        EventBusUtil.register(listener)
        EventBusUtil.register(listener)

        EventBusUtil.postUserEvent("u9")

        val event = listener.received.single()
        assertEquals(EventType.EVENT_LIKE_USER, event.event)
        assertEquals("u9", (event.data as UserId).uid)

        EventBusUtil.unregister(listener)
        EventBusUtil.unregister(listener)
        EventBusUtil.postUserEvent("u10")
        // The count is still one, because the post made after unregistering reaches nothing.
        assertEquals(1, listener.received.size)
    }
}
