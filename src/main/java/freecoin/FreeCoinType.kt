package freecoin

/** The ways to earn coins on the free-coins screen (ADS is the ad row between the others). */
enum class FreeCoinType {
    ADVERTISEMENT,
    FREE_COIN,
    ADS,
    INVITE,
    EMAIL,
    VERIFY,
}
