package app.remote

/**
 * Passes the page number straight to updatePublicProfile and maps the response with
 * userFromApiAlt.
 */
class FetchByIndexCall(
    private val repository: UserRepository,
    private val page: Int,
) {

    suspend operator fun invoke(): DataResult<List<ApiUser>> {
        val response = repository.networkDataSource.api.updatePublicProfile(page)
        return FlowResultMapper.mapResponse(
            response,
            ResponseMapper.userFromApiAlt
        )
    }
}
