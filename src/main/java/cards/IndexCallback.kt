package cards

/**
 * Hears the explore stack's top-card index: (isPremium, index). ExploreFragment.observeUpdates
 * calls it through MultiActionLambda kind 19 on every index change.
 */
typealias IndexCallback = (Boolean, Int) -> Unit
