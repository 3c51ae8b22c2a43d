package app.events3

/**
 * Payload of an event that carries nothing but its type.
 */
class EmptyPayload
