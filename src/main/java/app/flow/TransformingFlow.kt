package app.flow

import flowscope.CheckedCollector
import flowscope.FlowScopeCoroutine
import helpers.ResultUtils
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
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
                // The collector is tied to the collecting coroutine's context so emits from a
                // different context can be detected.
                val checkedCollector = CheckedCollector(collector, coroutineContext)
                try {
                    checkedCollector.block()
                } finally {
                    // Released in finally so the intercepted state is cleared even when the block
                    // throws or is cancelled.
                    checkedCollector.releaseIntercepted()
                }
            }
            else -> {
                // Runs the block inside its own child scope, started undispatched
                val block = source as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit
                // The result is either returned directly when the block finishes without
                // suspending, or delivered later through the continuation.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = FlowScopeCoroutine(continuation, continuation.context)
                    ResultUtils.startUndispatchedOrReturn(scope, scope) { block(collector) }
                }
            }
        }
    }
}
