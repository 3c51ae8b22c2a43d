package tags

/** The order key of a tag row: a text tag sorts by its text, any other tag has none. */
class TagStyle : (TagItem) -> String? {
    /**
     * Tags that are not feed.items.TagItem give null, the key for tags without text.
     */
    override fun invoke(item: TagItem): String? = (item as? feed.items.TagItem)?.tag
}
