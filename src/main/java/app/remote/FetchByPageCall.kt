package app.remote

class FetchByPageCall(
    private val repository: UserRepository,
    private val page: Int,
) {

    /**
     * The page number is passed to deletePhoto and the response is parsed as Explore.
     */
    suspend operator fun invoke(): DataResult<Explore> {
        val response = repository.networkDataSource.api.deletePhoto(page)
        return FlowResultMapper.mapResponse(response, PARSE_EXPLORE)
    }
}
