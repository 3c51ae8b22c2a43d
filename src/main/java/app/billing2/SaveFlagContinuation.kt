package app.billing2

import app.datastore.WriteFlagOnceAction
import kotlinx.coroutines.withContext
import app.result.Success

class SaveFlagContinuation(private val owner: BillingRepository, private val value: Boolean) {
    suspend operator fun invoke(): Success<Unit> {
        // Uses the once-only write action rather than the plain flag write used elsewhere.
        owner.localDataSource.dataStore.let { ds ->
            withContext(ds.dataStore, WriteFlagOnceAction(ds, value))
        }
        return Success(Unit)
    }

}
