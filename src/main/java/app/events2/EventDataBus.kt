/*
 * Pairs an EventType with an untyped payload for posting on the bus.
 */
package app.events2

data class EventDataBus(val event: EventType, val data: Any)
