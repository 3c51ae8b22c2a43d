package app.remote

import android.util.Log
import app.chat.firebase.ResponseMapper.Companion.PARSE_NOTIFICATION_TOKEN
import app.network.CoroutineRunner
import java.util.Locale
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

    // --- Under the names the chat screens call them by ---

    /** The who-liked list's first page; its totalRecords is the count the Messages tab shows. */
    suspend fun fetchWhoLikedCount(page: Int): DataResult<WhoLikedData?> = fetchByPage(page)

    /** One user's explore card (chat detail). */
    suspend fun getExplore(uid: String): DataResult<Explore?> = fetchById(uid)

    /** Sets the friend status [type] for [uid] (like, unmatch, block from the chat detail). */
    suspend fun updateUserAction(uid: String, type: Int): DataResult<Unit?> = createChat(uid, type)

    /** Reports [uid] for the reason code [reason]. */
    suspend fun reportUser(uid: String, reason: Int): DataResult<Unit?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.reportFriend(friendUid = uid, type = reason.toString())) { Unit }
    }
}
