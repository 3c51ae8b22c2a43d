package app.remote

import android.util.Log

/**
 * Only networkDataSource is a property; localDataSource is a bare constructor parameter, so the
 * call classes reach the API through networkDataSource alone.
 */
class UserRepository(
    localDataSource: LocalDataSource,
    val networkDataSource: ApiRepository
) : DataSource {

    override suspend fun getProfileInfo(authKey: String): DataResult<List<UserMate>> {
        Log.d("TAG456", "getProfileInfo: $authKey")
        // Each entry point wraps its request in CoroutineRunner.execute, which produces the
        // DataResult returned to callers.
        return CoroutineRunner.execute {
            // Sends the stored device token with the fixed string "1.3.4"; the authKey argument is
            // only logged.
            val response = networkDataSource.api.sendNotificationToken(DpUtils.deviceToken, "1.3.4")
            return@execute FlowResultMapper.mapResponse(response, PARSE_NOTIFICATION_TOKEN)
        }
    }

    override suspend fun fetchByPage(page: Int): DataResult<List<UserMate>> {
        return CoroutineRunner.execute { FetchPageLambda(this@UserRepository, page).invoke() }
    }

    override suspend fun fetchById(id: String): DataResult<UserMate> {
        return CoroutineRunner.execute { FetchByKeyLambda(this@UserRepository, id).invoke() }
    }

    suspend fun createChat(id: String, status: Int): DataResult<UserMate?> {
        return CoroutineRunner.execute { FriendStatusLambda(this@UserRepository, id, status).invoke() }
    }
}
