package galvizo

/**
 * Base for entry sets: membership and removal are delegated to
 * [containsEntry] and [removeEntry].
 */
abstract class AbstractEntrySet<E : Map.Entry<*, *>> : AbstractMutableSet<E>() {

    abstract fun containsEntry(element: E): Boolean

    open fun removeEntry(element: E): Boolean = super.remove(element)

    /**
     * contains and remove are final, so subclasses customize them only through containsEntry and
     * removeEntry.
     */
    final override fun contains(element: E): Boolean = containsEntry(element)

    final override fun remove(element: E): Boolean = removeEntry(element)
}
