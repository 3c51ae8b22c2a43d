package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_USER_LOCAL as parseLocalUserBrief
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
     * Boosts the signed-in user's profile (POST /api/user/boost_profile, the index as its type);
     * the reply, the user with the boost in its configs, is parsed as a local user.
     */
    override suspend operator fun invoke() = repository.networkDataSource.api.boostProfile(
        index
    ).wrap(parseLocalUserBrief)
}
