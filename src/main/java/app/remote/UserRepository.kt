package app.remote

import android.util.Log
import app.chat.firebase.ResponseMapper
import app.chat.firebase.ResponseMapper.Companion.PARSE_NOTIFICATION_TOKEN
import app.network.CoroutineRunner
import java.util.Locale
import me.melsavex.common.model.main.AgoraToken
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

    // Members the main, mate and invite view models call.
    /** The mate offered to the signed-in user (POST /api/friend/mate), read as a UserMate. */
    suspend fun fetchAll(): DataResult<Any?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.getMate(), ResponseMapper.PARSE_TOKEN)
    }

    suspend fun getMate(): DataResult<Any?> = fetchAll()

    /** Opens the chat with a mate; gives the chat's group id. */
    suspend fun chatMate(friendUid: String): DataResult<String?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.chatMate(friendUid)) { ResponseMapper.PARSE_GROUP_ID(it) as String? }
    }

    /** An Agora RTC token for [channel] (GET /api/agora/token); the call screens use it to join. */
    suspend fun agoraToken(type: String, channel: String?, receiver: String?): DataResult<AgoraToken> =
        CoroutineRunner.execute {
            FlowResultMapper.mapResponse(networkDataSource.api.getAgoraToken(type, channel, receiver, null)) { it!!.convert() }
        }

    override suspend fun searchCall(channel: String, name: String?, type: String, video: Int): DataResult<AgoraToken> =
        CoroutineRunner.execute {
            FlowResultMapper.mapResponse(networkDataSource.api.getAgoraToken(type, channel, name, video)) { it!!.convert() }
        }

    override suspend fun updateFriendStatus(status: String, friendUid: String): DataResult<Unit> =
        CoroutineRunner.execute {
            FlowResultMapper.mapResponse(networkDataSource.api.updateFriendStatus(status, friendUid)) { it?.close(); Unit }
        }
}
