package app.remote

/**
 * Calls createFriendChat with the given id and parses the response with PARSE_USER_MATE, so the
 * result may hold a null UserMate.
 */
class FetchByIdCall(private val repository: UserRepository, private val id: String) {
    suspend operator fun invoke(): DataResult<UserMate?> {
        val response = repository.networkDataSource.api.createFriendChat(id)
        return FlowResultMapper.mapResponse(response, PARSE_USER_MATE)
    }
}
