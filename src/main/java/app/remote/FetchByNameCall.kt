package app.remote

/**
 * The phone string is the only argument passed to updateUserConfig, and userConfigMapper turns the
 * response into an ApiUser.
 */
class FetchByNameCall(
    private val repository: UserRepository,
    private val phone: String,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> DataResult<ApiUser> {

    override suspend operator fun invoke(): DataResult<ApiUser> {
        val response = repository.networkDataSource.api.updateUserConfig(phone)
        return FlowResultMapper.mapResponse(
            response,
            ResponseMapper.userConfigMapper
        )
    }
}

/** The user as the user-config calls give it back: the converted local user, null without a body. */
typealias ApiUser = me.melsavex.common.table.User?
