/*
 * Turns each Preferences snapshot into the value stored under one of the repository's keys, chosen
 * by kind, and emits it to upstream.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlowMapper(
    val upstream: FlowCollector<Any?>,
    val repository: PreferenceRepository,
    val kind: Int): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // Kind 6 and any unlisted kind read the banner flag. A missing key gives false, an empty
        // string or 0L, depending on the key's type.
        when (kind) {
            0 -> upstream.emit(value[repository.subscribedKey] ?: false)
            1 -> upstream.emit(value[repository.purchaseTokenKey] ?: "")
            2 -> upstream.emit(value[repository.userTokenKey] ?: "")
            3 -> upstream.emit(value[repository.userIdKey] ?: "")
            4 -> upstream.emit(value[repository.databaseNameKey] ?: "")
            5 -> upstream.emit(value[repository.saleOffLastShowTimeKey] ?: 0L)
            else -> upstream.emit(value[repository.largeBannerShowedKey] ?: false)
        }
    }
}
