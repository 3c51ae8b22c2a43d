package app.remote

class SearchCall(
    private val repository: UserRepository,
    private val lastName: String,
    private val age: String,
    private val bio: String,
    private val workPlace: Int?,
) {
    /**
     * The three strings and the optional workPlace go to getAgoraToken in this order; a null
     * workPlace is passed through as is.
     */
    suspend operator fun invoke(): DataResult<WhoLiked> {
        val response = repository.networkDataSource
            .api
            .getAgoraToken(
                lastName,
                age,
                bio,
                workPlace
            )
        return FlowResultMapper.mapResponse(response, PARSE_WHO_LIKED)

    }
}
