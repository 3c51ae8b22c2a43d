package app.chat.list

/**
 * Where the chat list's rows report a click: invoked with the clicked row's item (a
 * ConversationItem, a ConversationRowItem or the who-liked DateHeaderItem).
 */
interface ConversationListener : (Any?) -> Unit

/** The same listener as the matched list's adapter names it. */
typealias ConversationCallback = ConversationListener

/** The same listener as the fragment implements it. */
typealias ItemClickCallback = ConversationListener
