package invitecode

import app.network.CoroutineRunner
import app.remote.UserRepository
import app.result.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.UseCaseViewModel
import kotlin.coroutines.Continuation

/**
 * Sends a friend's invite code (POST /api/user/referral). On the main thread afterwards,
 * [onSuccess] gets the server's answer, or [onError] the failure. The trailing continuation is
 * the launch's own and is not used.
 */
class SubmitInviteCodeRoutine(
    private val viewModel: UseCaseViewModel,
    private val code: String,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.useCase.mainRepo as UserRepository
        val result = CoroutineRunner.execute {
            val response = repository.networkDataSource.api.applyReferralCode(code).execute()
            if (!response.isSuccessful) throw IllegalStateException("Invite code rejected: ${response.code()}")
            Success(response.body()?.string())
        }
        withContext(Dispatchers.Main) {
            if (result is Success) onSuccess(result.data) else onError(result)
        }
    }
}
