package checks

/** Fails (NullPointerException naming "item") when a holder is bound without an item. */
fun requireItem(item: Any?) {
    // The exception names the checked value, so a crash shows which check failed.
    if (item == null) throw NullPointerException("item")
}

/** Fails (NullPointerException naming "boundItem") when a holder has no bound item. */
fun requireBoundItem(item: Any?) {
    if (item == null) throw NullPointerException("boundItem")
}
