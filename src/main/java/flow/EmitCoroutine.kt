/*
 * Passes each value straight to the wrapped collector's emit.
 */
package flow

import kotlinx.coroutines.flow.FlowCollector

class EmitCoroutine(val collector: FlowCollector<Any?>) {
    suspend fun invoke(value: Any?) = collector.emit(value)
}
