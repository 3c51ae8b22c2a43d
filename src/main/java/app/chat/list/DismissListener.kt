package app.chat.list

/**
 * Pages a chat list as it is scrolled near its end: index 0 is the matched (secondary) list, any
 * other index the conversation (primary) list.
 */
typealias DismissListener = TabsTask
