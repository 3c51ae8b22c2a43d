/*
 * Runs as a coroutine body that takes an item from state.d and passes it to the suspend action in
 * state.c, repeating until decrementing the shared counter in state.e reaches zero.
 */
package app.flow

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class CountedCollector(
    private val state: t3.h_2
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Requires a positive count; since the loop decrements once per item, a count of 3 runs
        // the action three times.
        check((state.e as AtomicInteger).get() > 0)

        // Consume queued messages until the pending counter drops to zero
        do {
            (state.b as CoroutineScope).coroutineContext.ensureActive()
            val action = state.c as suspend (Any?) -> Unit
            val item = (state.d as tc.j_2).g()
            action(item)
        } while ((state.e as AtomicInteger).decrementAndGet() != 0)
    }

}
