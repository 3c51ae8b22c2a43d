package coroutine

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** Suspends until the producer's flow is closed or cancelled, then runs [onClose]. */
suspend fun ProducerScope<*>.awaitTask(onClose: () -> Unit) = awaitClose(onClose)

/**
 * Suspends without blocking the thread. A zero or negative time returns at once, and cancellation
 * throws CancellationException.
 */
suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
