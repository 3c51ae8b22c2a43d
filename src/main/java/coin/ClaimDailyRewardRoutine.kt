package coin

import app.events2.EventBusUtil
import app.events2.EventDataBus
import app.events2.EventType
import app.network.CoroutineRunner
import app.remote.FetchLatestCall
import app.remote.UserRepository
import app.result.Success
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Claims the daily free coins (POST /api/credit/daily, FetchLatestCall) for the free-coins screen,
 * in its view model's scope; the user the server answers with (its new balance) becomes the view
 * model's user, and the main screen reloads its own. A refusal is not reported.
 * The trailing continuation is the launch's own and is not used.
 */
class ClaimDailyRewardRoutine(
    private val viewModel: FreeCoinViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if the coordinator's mainRepo is not a
        // UserRepository.
        val repo = viewModel.useCase.mainRepo as UserRepository
        val result = CoroutineRunner.safeCall(FetchLatestCall(repo))
        // Any other result leaves the view model's user and rewards as they were and posts no
        // refresh event.
        if (result is Success) {
            // A null user here is ignored by setUser, so the screen keeps its last state.
            viewModel.setUser(result.data)
            // The main screen reloads the user, so the Profile page shows the new balance.
            EventBusUtil.eventBus.post(EventDataBus(EventType.EVENT_REFRESH, Unit))
        }
    }
}
