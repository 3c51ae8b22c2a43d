package random

/**
 * Implementation of [RandomSource] that delegates generation to the [java.util.Random] held in [storage].
 */
internal class ThreadLocalRandomImpl : RandomSource() {
    override fun getRandom(): java.util.Random = storage.get() as java.util.Random

    /**
     * Declared after getRandom() but initialized at construction, so each thread gets its own Random
     * from storage.
     */
    private val storage = ThreadLocalRandomHolder()
}
