package random

/**
 * Implementation of [RandomProvider] that delegates generation to the [java.util.Random] held in [storage].
 */
internal class ThreadLocalRandomImpl : RandomProvider() {
    override fun current(): java.util.Random = storage.get()

    /**
     * Declared after current() but initialized at construction, so each thread gets its own Random
     * from storage.
     */
    private val storage = ThreadLocalStorage()
}
