/*
 * Reads and writes preference values through a PreferenceRepository, taking the first emission of
 * each flow and falling back to false, an empty string or 0 when it is null.
 */
package app.billing2

import app.datastore.PreferenceRepository
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import app.result.Success

class ReceiptRepository(val dataStore: PreferenceRepository) {
    suspend fun readBooleanFlag() =  dataStore.largeBannerShowedFlow.first() ?: false
    suspend fun readStringValue() = Success(dataStore.purchaseTokenFlow.first() ?: "")
    suspend fun readLongValue() = dataStore.saleOffLastShowTimeFlow.first() ?: 0L
    suspend fun saveLongValue(value: Long): Success<Unit> {
        dataStore.dataStore.edit { it[dataStore.saleOffLastShowTimeKey] = value }
        return Success(Unit)
    }
}
