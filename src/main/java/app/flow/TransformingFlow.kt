package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow(val source: Any?, val kind: Int) : Flow<Any?> {

    /**
     * A bare block defaults to kind 1, the collector-receiver form.
     */
    constructor(block: Function2<*, *, *>) : this(block, 1)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                val upstream = source as Flow<Any?>
                // Each upstream state is unwrapped by ForwardingCollector kind 0 before reaching
                // the caller's collector.
                upstream.collect(ForwardingCollector(collector, 0))
            }
            1 -> {
                // Runs the block against a collector bound to the caller's context
                val block = source as suspend FlowCollector<Any?>.() -> Unit
                // kotlinx's flow builder checks that emits come from the collecting coroutine's
                // context.
                flow(block).collect(collector)
            }
            else -> {
                // Runs the block inside its own child scope, started undispatched
                val block = source as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit
                // The block runs undispatched in a child scope that completes when all its
                // children do.
                coroutineScope { block(collector) }
            }
        }
    }
}
