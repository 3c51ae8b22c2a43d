package app.remote

class UpdateAccountCall(
    private val repository: UserRepository,
    private val firstName: String,
    private val lastName: String,
    private val title: String,
    private val description: String,
) {
    suspend operator fun invoke(): DataResult<Nearby> {
        // The four strings are forwarded in order with a fixed limit of 50. The body is read
        // through mapResponseBody rather than mapResponse.
        val response = repository.networkDataSource.api.getExploreWithLimit(
            firstName,
            lastName,
            title,
            description,
            50
        )
        return FlowResultMapper.mapResponseBody(response, PARSE_NEARBY)
    }

}
