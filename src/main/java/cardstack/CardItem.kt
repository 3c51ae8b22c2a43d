package cardstack

/** The direction a card left or is dragged towards: the card stack's Direction. */
typealias CardItem = app.cardstack.model.Direction
