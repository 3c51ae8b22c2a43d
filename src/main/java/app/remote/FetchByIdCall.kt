package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_EXPLORE_ITEM
import me.melsavex.common.model.main.Explore

/**
 * Fetches one user's explore card by id (getUser) and parses it with PARSE_EXPLORE_ITEM, so the
 * result may hold a null Explore. The last constructor argument is the callers' unused
 * continuation slot.
 */
class FetchByIdCall(
    private val repository: UserRepository,
    private val id: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> DataResult<Explore?> {
    override suspend operator fun invoke(): DataResult<Explore?> {
        val response = repository.networkDataSource.api.getUser(id)
        return FlowResultMapper.mapResponse(response) { PARSE_EXPLORE_ITEM(it) as Explore? }
    }
}
