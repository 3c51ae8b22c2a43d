package app.remote

/**
 * The phone string is the only argument passed to updateUserConfig, and userConfigMapper turns the
 * response into an ApiUser.
 */
class FetchByNameCall(
    private val repository: UserRepository,
    private val phone: String,
) {

    suspend operator fun invoke(): DataResult<ApiUser> {
        val response = repository.networkDataSource.api.updateUserConfig(phone)
        return FlowResultMapper.mapResponse(
            response,
            ResponseMapper.userConfigMapper
        )
    }
}
