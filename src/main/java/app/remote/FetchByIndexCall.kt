/*
 * Sends the page number to updatePublicProfile and maps the reply with
 * ResponseMapper.userFromApiAlt into an ApiUser result.
 */
package app.remote

class FetchByIndexCall(
    private val repository: UserRepository,
    private val page: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend () -> DataResult<ApiUser> {

    override suspend operator fun invoke(): DataResult<ApiUser> {
        // Here page is the public-profile value.
        val response = repository.networkDataSource.api.updatePublicProfile(page)
        return FlowResultMapper.mapResponse(
            response,
            ResponseMapper.userFromApiAlt
        )
    }
}
