package app.subscription

/** One premium feature as the subscription screen's pages show it. */
data class PremiumFeature(val iconRes: Int, val title: String, val desc: String)
