package actions

/** An action a card screen hands on to be run later (CardMatchCallback.onAction / showFilter). */
typealias ActionCallback = () -> Unit
