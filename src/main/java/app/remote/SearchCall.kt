package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_WHO_LIKED
import me.melsavex.common.model.main.AgoraToken
import me.melsavex.data.response.chat.AgoraTokenResponse

class SearchCall(
    private val repository: UserRepository,
    private val type: String,
    private val channel: String?,
    private val receiver: String?,
    private val videoCall: Int?,
) {
    /**
     * The type, channel and receiver and the optional video flag go to getAgoraToken in this
     * order; a null one is passed through as is (its query parameter is then left out).
     */
    suspend operator fun invoke(): DataResult<AgoraToken> {
        val response = repository.networkDataSource
            .api
            .getAgoraToken(
                type,
                channel,
                receiver,
                videoCall
            )
        // PARSE_WHO_LIKED is the mapper of kind 7, the one that converts an AgoraTokenResponse; an
        // empty body gives an empty token.
        return FlowResultMapper.mapResponse(response) { (PARSE_WHO_LIKED(it) ?: AgoraTokenResponse().convert()) as AgoraToken }

    }
}
