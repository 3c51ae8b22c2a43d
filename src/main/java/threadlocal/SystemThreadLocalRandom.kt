package threadlocal

import java.util.concurrent.ThreadLocalRandom
import random.RandomSource

/** The random source on the JDK's per-thread generator ([ThreadLocalRandom.current]). */
class SystemThreadLocalRandom : RandomSource() {
    /**
     * Fetched on every call, since each thread has its own generator.
     */
    override fun getRandom(): java.util.Random = ThreadLocalRandom.current()
}
