/*
 * Streams a DataStoreOwner's data. A non-data current state first queues a ReadMessage. The state
 * flow, past InitialStateFilter, is then unwrapped by TransformingFlow kind 0.
 */
package app.flow

import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.collectValues(owner: DataStoreOwner) {
    val state = owner.stateFlow.value as StoreState
    if (state !is StoreData) {
        owner.messageQueue.offer(ReadMessage(state))
    }

    val scopedMap = owner.stateFlow.dropWhile(InitialStateFilter(state, null))
    val handoffFlow = TransformingFlow(scopedMap, 0)
    handoffFlow.collect(this)
}
