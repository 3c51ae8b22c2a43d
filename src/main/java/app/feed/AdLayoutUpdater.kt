package app.feed

/** Re-lays out a card's ad row when run (CardMatchCallback.onAdLayout / showDetail). */
typealias AdLayoutUpdater = () -> Unit
