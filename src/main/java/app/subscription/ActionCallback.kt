package app.subscription

/** The subscription screen's features-table builder, as the screen's lazy values name it. */
internal typealias ActionCallback = ActivityTracker
