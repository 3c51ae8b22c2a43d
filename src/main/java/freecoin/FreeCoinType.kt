package freecoin

/**
 * The ways to earn coins on the free-coins screen. The row taps (DispatchClickListener 5) branch
 * on the ordinal: the ad, invite, e-mail, daily coins, verify; ADS is the ad row between the
 * others, which has no action.
 */
enum class FreeCoinType {
    /**
     * Row taps switch on the ordinal, so reordering or inserting entries changes which action a
     * row runs.
     */
    ADVERTISEMENT,
    INVITE,
    EMAIL,
    FREE_COIN,
    VERIFY,
    ADS,
}
