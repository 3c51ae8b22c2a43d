package app.profile

/** Marks the profile tab among the main screen's pages. */
interface ChatListFragment
