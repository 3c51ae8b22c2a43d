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

    /** An Agora token of [type] for [channel] and [receiver]; [videoCall] 1 for a video call. */
    suspend fun searchCall(channel: String?, receiver: String?, type: String, videoCall: Int?): DataResult<me.melsavex.common.model.main.AgoraToken>
    /** Uploads the ID photos (the second may be null); the updated user comes back. */
    suspend fun uploadPhoto(image1: java.io.File, image2: java.io.File?): DataResult<User?>
}

/** The name that the Koin bindings and AuthCoordinator give the same type. */
typealias ContactApi = DataSource
