package app.birthdaypicker

/** A screen's result and click roles, told apart by their kind (as ChatResultListener). */
interface ItemClickCallback
