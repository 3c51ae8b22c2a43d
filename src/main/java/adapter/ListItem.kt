package adapter

/**
 * Marks an entry of the app's RecyclerView lists; each list's adapter and diff callback tell the
 * kinds apart by type.
 */
interface ListItem
