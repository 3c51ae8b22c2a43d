package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_POST_ANSWER

/** What PARSE_POST_ANSWER gives: the user of the answer, with the new balance (null without a body). */
typealias PostAnswer = me.melsavex.common.table.User?

class FetchLatestCall(
    private val repository: UserRepository,
) : suspend () -> DataResult<PostAnswer> {

    /**
     * Takes no arguments; the claimDailyCredit response is parsed as PostAnswer.
     */
    override suspend operator fun invoke(): DataResult<PostAnswer> {
        val response = repository.networkDataSource.api.claimDailyCredit()
        return FlowResultMapper.mapResponse(response) { PARSE_POST_ANSWER(it) as PostAnswer }
    }
}
