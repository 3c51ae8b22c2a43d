package tags

/** Told which tag of a TagView was tapped. */
fun interface TagClickListener {
    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun onTagClick(item: TagItem)
}
