package app.subscription

/** One premium feature as the subscription screen's pages show it: the pager's feature screen. */
typealias PremiumFeature = SubscriptionFeature
