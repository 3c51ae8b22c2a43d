package app.remote

import android.util.Log
import app.chat.firebase.ResponseMapper.Companion.PARSE_NOTIFICATION_TOKEN
import app.network.CoroutineRunner
import app.network.ApiResponse
import app.profile.ProfileState
import com.google.gson.Gson
import java.util.Locale
import me.melsavex.common.model.main.ListUser
import me.melsavex.common.model.main.Explore
import me.melsavex.common.model.main.WhoLikedData
import me.melsavex.common.table.User

/**
 * Only networkDataSource is a property; localDataSource is a bare constructor parameter, so the
 * call classes reach the API through networkDataSource alone.
 */
class UserRepository(
    localDataSource: LocalDataSource,
    val networkDataSource: ApiRepository
) : DataSource {

    override suspend fun getProfileInfo(authKey: String): DataResult<User?> {
        Log.d("TAG456", "getProfileInfo: $authKey")
        // Each entry point wraps its request in CoroutineRunner.execute, which produces the
        // DataResult returned to callers.
        return CoroutineRunner.execute {
            // Fetches the signed-in user's profile in the app's language with the fixed version
            // string "1.3.4"; the authKey argument (the caller's tag) is only logged.
            val response = networkDataSource.api.getMe(Locale.getDefault().language, "1.3.4")
            return@execute FlowResultMapper.mapResponse(response) { PARSE_NOTIFICATION_TOKEN(it) as User? }
        }
    }

    override suspend fun fetchByPage(page: Int): DataResult<WhoLikedData?> {
        return CoroutineRunner.execute { FetchPageLambda(this@UserRepository, page).invoke() }
    }

    override suspend fun fetchById(id: String?): DataResult<Explore?> {
        return CoroutineRunner.execute { FetchByKeyLambda(this@UserRepository, id ?: "").invoke() }
    }

    suspend fun createChat(id: String, status: Int): DataResult<Unit?> {
        return CoroutineRunner.execute { FriendStatusLambda(this@UserRepository, id, status).invoke() }
    }

    // --- nearby tab and block list (profile area) ---

    override suspend fun getNearby(): DataResult<ApiResponse<List<Explore>>> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.getExploreWithLimit(null, null, null, "1", 50)) { body ->
            ApiResponse(body?.data?.map { it.convert() })
        }
    }

    override suspend fun createAccount(lat: String?, lng: String?, ref: String?, nearby: String?): DataResult<ApiResponse<List<User>>> =
        CoroutineRunner.execute {
            FlowResultMapper.mapResponse(networkDataSource.api.getExplore(lat, lng, ref, nearby)) { body ->
                ApiResponse(body?.string()?.let { json -> Gson().fromJson(json, ListUser::class.java)?.data })
            }
        }

    override suspend fun getFriendList(status: String): DataResult<ProfileState> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.getFriendsByStatus(status)) { body ->
            ProfileState(body?.string()?.let { json -> Gson().fromJson(json, ListUser::class.java)?.data } ?: listOf())
        }
    }

    override suspend fun updateFriendStatus(status: String, friendUid: String): DataResult<Boolean> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.updateFriendStatus(status, friendUid)) { body ->
            body?.close()
            true
        }
    }

    /** Saves the user's configs (a JSON object such as {"mood_state":3}); Success carries the configs sent. */
    suspend fun postMood(configs: String): DataResult<String> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.updateUserConfig(configs)) { configs }
    }

    override suspend fun fetchCurrentCall(): DataResult<Unit> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.deleteAccount()) { body ->
            body?.close()
            Unit
        }
    }
}
