package app.remote

import me.melsavex.common.model.main.Explore
import me.melsavex.common.model.main.WhoLikedData
import me.melsavex.common.table.User

/**
 * The REST side of the main use case (AuthCoordinator.mainRepo), served by UserRepository: the
 * signed-in user's profile, one user's explore card, and a page of who-liked users.
 */
interface DataSource {
    suspend fun getProfileInfo(authKey: String): DataResult<User?>

    suspend fun fetchByPage(page: Int): DataResult<WhoLikedData?>

    suspend fun fetchById(id: String?): DataResult<Explore?>

    /** A video call's Agora token: the channel, the caller's name as receiver, the token type and the video flag. */
    /** Sets the signed-in user's friend status toward [friendUid] ("0" unblocks). */
    suspend fun updateFriendStatus(status: String, friendUid: String): DataResult<Unit>

    suspend fun searchCall(channel: String, name: String?, type: String, video: Int): DataResult<me.melsavex.common.model.main.AgoraToken>
}

/** The name that the Koin bindings and AuthCoordinator give the same type. */
typealias ContactApi = DataSource
