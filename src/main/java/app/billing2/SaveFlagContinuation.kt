/*
 * Writes a boolean to the owner's data store, using WriteFlagOnceAction as the edit transform, and
 * then reports Success.
 */
package app.billing2

import app.datastore.WriteFlagOnceAction
import androidx.datastore.preferences.core.edit
import app.result.Success

class SaveFlagContinuation(private val owner: BillingRepository, private val value: Boolean) : suspend () -> Success<Unit> {
    override suspend operator fun invoke(): Success<Unit> {
        owner.localDataSource.dataStore.let { ds ->
            ds.dataStore.edit(WriteFlagOnceAction(ds, value))
        }
        // Success is returned only after the edit call has finished.
        return Success(Unit)
    }

}
