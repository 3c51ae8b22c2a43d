/*
 * Adapts a DataStore Preferences stream into a flow of single values chosen by kind. Kinds 0 to 6
 * treat extra as a PreferenceRepository and pass every snapshot through a PreferenceFlowMapper
 * with the same kind. Any other kind treats extra as the equivalence test for
 * distinctUntilChanged.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

@OptIn(InternalCoroutinesApi::class)
class PreferenceFlow(val source: Flow<Preferences>, val extra: Any?, val kind: Int): Flow<Any?> {

    /**
     * Each call builds a fresh mapper and collects source again, so every collector reads the
     * stream on its own.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> source.collect(PreferenceFlowMapper(collector, extra as PreferenceRepository, 0))
            1 -> source.collect(PreferenceFlowMapper(collector, extra as PreferenceRepository, 1))
            2 -> source.collect(PreferenceFlowMapper(collector, extra as PreferenceRepository, 2))
            3 -> source.collect(PreferenceFlowMapper(collector, extra as PreferenceRepository, 3))
            4 -> source.collect(PreferenceFlowMapper(collector, extra as PreferenceRepository, 4))
            5 -> source.collect(PreferenceFlowMapper(collector, extra as PreferenceRepository, 5))
            6 -> source.collect(PreferenceFlowMapper(collector, extra as PreferenceRepository, 6))
            // Other kinds pass the snapshots on, skipping those that extra calls equivalent to
            // the previous one.
            else -> source.distinctUntilChanged(extra as (Any?, Any?) -> Boolean).collect { collector.emit(it) }
        }
    }
}
