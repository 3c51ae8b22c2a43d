package app.explore

/** What coins are spent on, and how many it costs. */
enum class CreditType(val amount: Int) {
    /** Boosting the profile for a while. */
    Boost(100),
}
