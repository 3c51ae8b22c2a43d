package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_QUESTION
import okhttp3.ResponseBody

class FetchCurrentCall(
    private val repository: UserRepository,
) {

    /**
     * Takes no arguments; the deleteAccount response is parsed with PARSE_QUESTION, which keeps the
     * raw reply.
     */
    suspend operator fun invoke(): DataResult<ResponseBody> {
        val response = repository.networkDataSource.api.deleteAccount()
        return FlowResultMapper.mapResponse(response) { PARSE_QUESTION(it) as ResponseBody }
    }
}
