package app.events2

/**
 * The kinds of EventDataBus posted on the app's event bus. MainActivity.onEventBus dispatches on
 * the ordinal (0 app state, 6 refresh, 7 reload ads, 8 ad preloaded), so the order is fixed.
 */
enum class EventType {
    /**
     * New kinds go only at the end; inserting or reordering would shift the ordinals MainActivity
     * dispatches on.
     */
    EVENT_STATE_RESUME,
    NETWORK_CHANGE,
    RELOAD,
    BLOCK_SUCCESS,
    EVENT_LIKE_USER,
    ON_PROFILE_VIEW_TOP,
    EVENT_REFRESH,
    EVENT_RELOAD_ADS,
    EVENT_PRELOAD_AD,
    REFRESH_SALE_OFF_BANNER
}
