package app.remote

import app.network.ApiResponse
import app.profile.ProfileState
import me.melsavex.common.model.main.Explore
import me.melsavex.common.model.main.WhoLikedData
import me.melsavex.common.table.User

/**
 * The REST side of the main use case (AuthCoordinator.mainRepo), served by UserRepository: the
 * signed-in user's profile, one user's explore card, and a page of who-liked users.
 */
interface DataSource {
    /**
     * A Success may still hold a null user, so check both the Result and its value. authKey is
     * sent with the request as given.
     */
    suspend fun getProfileInfo(authKey: String): DataResult<User?>

    /**
     * A null WhoLikedData inside Success is a body the mapper could not fill. page is passed to
     * the server unchanged, with no bounds check here.
     */
    suspend fun fetchByPage(page: Int): DataResult<WhoLikedData?>

    /**
     * A null id is passed on as it is. An ErrorResult carries the HTTP code and error body from
     * FlowResultMapper.
     */
    suspend fun fetchById(id: String?): DataResult<Explore?>

    // --- nearby tab and block list (profile area) ---

    /** The nearby list around the location last sent with createAccount. */
    suspend fun getNearby(): DataResult<ApiResponse<List<Explore>>>

    /** Sends a location (lat, lng, ref, nearby flag) to the explore endpoint; the reply lists users. */
    suspend fun createAccount(lat: String?, lng: String?, ref: String?, nearby: String?): DataResult<ApiResponse<List<User>>>

    /** The users whose friend status toward the signed-in user is [status] ("4": blocked). */
    suspend fun getFriendList(status: String): DataResult<ProfileState>

    /** Sets the friend status of one user ("0" clears a block). */
    suspend fun updateFriendStatus(status: String, friendUid: String): DataResult<Boolean>

    /** Deletes the signed-in user's account (POST /api/me/delete_account). */
    suspend fun fetchCurrentCall(): DataResult<Unit>
    /** An Agora token of [type] for [channel] and [receiver]; [videoCall] 1 for a video call. */
    suspend fun searchCall(channel: String?, receiver: String?, type: String, videoCall: Int?): DataResult<me.melsavex.common.model.main.AgoraToken>
    /** Uploads the ID photos (the second may be null); the updated user comes back. */
    suspend fun uploadPhoto(image1: java.io.File, image2: java.io.File?): DataResult<User?>

    // Calls of the explore screens (swipe stack, who-liked and verified grids, search settings).
    /** Sends the signed-in user's reaction [status] (a friend status code) toward [friendUid]. */
    suspend fun sendAction(friendUid: String, status: Int): DataResult<Unit?>
    /** Opens a chat with [friendUid]; gives the chat's group id. */
    suspend fun bindingCoroutine(friendUid: String): DataResult<String?>
    /** The explores around (lat, lng); [ref] and [nearby] are passed on as the server's filters. */
    suspend fun getExplore(lat: String?, lng: String?, ref: String?, nearby: String?): DataResult<List<Explore>>
    /** Reports [friendUid] for [reason] (a report reason code). */
    suspend fun reportFriend(friendUid: String, reason: String): DataResult<Unit?>
    /** The first [limit] users who liked the signed-in user. */
    suspend fun getWhoLiked(limit: Int): DataResult<List<Explore>>
    /** The verified users' explores. */
    suspend fun getExploreVerify(): DataResult<List<Explore>>
    /** Shows (1) or hides (0) the signed-in user's profile from others; the user comes back. */
    suspend fun updatePublicProfile(publicProfile: Int): DataResult<User?>
}

/** The name that the Koin bindings and AuthCoordinator give the same type. */
typealias ContactApi = DataSource
