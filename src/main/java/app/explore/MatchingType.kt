package app.explore

/** A paid random match: premium users pay 70% less. */
enum class MatchingType(val cost: Int) {
    Matching(100),
    /**
     * 30 is 100 less 70%, the cost for a premium user.
     */
    MatchingPremium(30),
}
