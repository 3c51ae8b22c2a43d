package app.remote

class FetchLatestCall(
    private val repository: UserRepository,
) {

    /**
     * Takes no arguments; the claimDailyCredit response is parsed as PostAnswer.
     */
    suspend operator fun invoke(): DataResult<PostAnswer> {
        val response = repository.networkDataSource.api.claimDailyCredit()
        return FlowResultMapper.mapResponse(response, PARSE_POST_ANSWER)
    }
}
