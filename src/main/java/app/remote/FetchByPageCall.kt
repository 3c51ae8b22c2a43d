package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_EXPLORE
import okhttp3.ResponseBody

/**
 * The last constructor argument is the callers' unused continuation slot.
 */
class FetchByPageCall(
    private val repository: UserRepository,
    private val page: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> DataResult<ResponseBody> {

    /**
     * The page number is passed to deletePhoto (the photo's id) and the raw reply is kept.
     */
    override suspend operator fun invoke(): DataResult<ResponseBody> {
        val response = repository.networkDataSource.api.deletePhoto(page)
        return FlowResultMapper.mapResponse(response) { PARSE_EXPLORE(it) as ResponseBody }
    }
}
