package app.remote

class ClearCacheCall(
    private val repository: UserRepository,
) {

    /**
     * Takes no arguments; like UpdateAccountCall, it reads the response through mapResponseBody.
     */
    suspend operator fun invoke(): DataResult<Friend> {
        val response = repository.networkDataSource.api.getNewUserExplore()
        return FlowResultMapper.mapResponseBody(response, PARSE_FRIEND)
    }
}
