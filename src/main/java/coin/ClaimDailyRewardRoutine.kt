package coin

import app.network.CoroutineRunner
import app.remote.UserRepository
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import kotlin.coroutines.Continuation

/**
 * Claims the daily free coins (POST /api/credit/daily) for the free-coins screen, in its view
 * model's scope. The outcome is not reported: the screen stores its "claimed today" flag itself.
 * The trailing continuation is the launch's own and is not used.
 */
class ClaimDailyRewardRoutine(
    @Suppress("unused") private val viewModel: FreeCoinViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = KoinJavaComponent.get<UserRepository>(UserRepository::class.java)
        CoroutineRunner.safeCall { repo.networkDataSource.api.claimDailyCredit().execute() }
    }
}
