package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_USER_LOCAL as parseLocalUserBrief
import java.util.Locale
import result.wrap

/**
 * The profile fetch as a suspend call for CoroutineRunner.execute; the last constructor argument
 * is the callers' unused continuation slot.
 */
class FetchIndexLambda (
    private val repository: UserRepository,
    private val index: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> DataResult<Any?> {

    /**
     * The signed-in user's profile in the app's language; the index is the caller's request
     * number and is not sent. The reply is parsed as a local user.
     */
    override suspend operator fun invoke() = repository.networkDataSource.api.getMe(
        Locale.getDefault().language, "1.3.4"
    ).wrap(parseLocalUserBrief)
}
