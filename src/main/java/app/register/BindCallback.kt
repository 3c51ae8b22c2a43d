package app.register

/** A screen whose list rows (FeedItemHolder, gender layout) report their clicks to it. */
interface BindCallback
