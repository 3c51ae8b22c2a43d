package app.action

/** What a notification button asks OpenPushActivity to do; parcelled by name. */
enum class ActionType {
    /**
     * Parcelled by name, so renaming a constant breaks parcels already held in pending intents.
     */
    DECLINE_CALL
}

/** The name ParcelableFactory reads it under. */
typealias ActionKind = ActionType
