package app.remote

class FetchCurrentCall(
    private val repository: UserRepository,
) {

    /**
     * Takes no arguments; the deleteAccount response is parsed with PARSE_QUESTION.
     */
    suspend operator fun invoke(): DataResult<Question> {
        val response = repository.networkDataSource.api.deleteAccount()
        return FlowResultMapper.mapResponse(response, PARSE_QUESTION)
    }
}
