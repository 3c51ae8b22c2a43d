package app.remote

import android.util.Log
import app.chat.firebase.ResponseMapper
import app.chat.firebase.ResponseMapper.Companion.PARSE_NOTIFICATION_TOKEN
import app.network.CoroutineRunner
import app.network.ApiResponse
import app.profile.ProfileState
import com.google.gson.Gson
import me.melsavex.common.model.main.ListUser
import java.io.File
import java.util.Locale
import me.melsavex.common.model.Question
import me.melsavex.data.request.authenticate.PostAnswerRequest
import me.melsavex.data.request.main.UpdateUserRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import me.melsavex.common.model.main.AgoraToken
import me.melsavex.common.model.main.Explore
import me.melsavex.common.model.main.WhoLikedData
import me.melsavex.common.table.User
import me.melsavex.data.response.BaseResponse
import me.melsavex.data.response.main.ExploreResponse
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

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

    /** Sets the friend status [type] for [uid] (like, unmatch, block from the chat detail). */
    suspend fun updateUserAction(uid: String, type: Int): DataResult<Unit?> = createChat(uid, type)

    /** Reports [uid] for the reason code [reason]. */
    suspend fun reportUser(uid: String, reason: Int): DataResult<Unit?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.reportFriend(friendUid = uid, type = reason.toString())) { Unit }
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

    // --- Agora tokens for calls ---

    /** A token of [type] ("rtc") for joining [channel], calling [receiver]. */
    suspend fun agoraToken(type: String, channel: String?, receiver: String?): DataResult<me.melsavex.common.model.main.AgoraToken> =
        searchCall(channel, receiver, type, null)

    override suspend fun searchCall(
        channel: String?,
        receiver: String?,
        type: String,
        videoCall: Int?
    ): DataResult<me.melsavex.common.model.main.AgoraToken> = CoroutineRunner.execute {
        SearchCall(this@UserRepository, type, channel, receiver, videoCall).invoke()
    }

    // --- Calls of the registration, verification, question and edit-profile screens ---

    /** One user's explore card (same request as fetchById). */
    suspend fun getExplore(uid: String): DataResult<Explore?> = fetchById(uid)

    /**
     * POST /api/me/update; the six values fill UpdateUserRequest in its order (name, birthday,
     * gender, gender2, email, phone number). A null value is left unchanged. The user comes back.
     */
    suspend fun updateProfile(
        firstName: String?, lastName: String?, age: Int?, gender: Int?, phone: String?, email: String?
    ): DataResult<User?> = CoroutineRunner.execute {
        val response = networkDataSource.api.updateUser(UpdateUserRequest(firstName, lastName, age, gender, phone, email))
        FlowResultMapper.mapResponse(response) { PARSE_NOTIFICATION_TOKEN(it) as User? }
    }

    /** The questions of one kind ([category] is the "signup" flag, 1 the sign-up questions). */
    suspend fun fetchQuestionsByCategory(category: String): DataResult<List<Question>?> =
        fetchQuestions(category.toIntOrNull() ?: 0, Locale.getDefault().language)

    /** GET /api/questions: the sign-up ([signup] 1) or other questions, in [language]. */
    suspend fun fetchQuestions(signup: Int, language: String): DataResult<List<Question>?> = CoroutineRunner.execute {
        val response = networkDataSource.api.getQuestions(signup, language)
        FlowResultMapper.mapResponse(response) { it?.convert() }
    }

    /** The user's answers to one question. */
    suspend fun postAnswer(questionId: Int, answers: List<Int>): DataResult<Boolean> = CoroutineRunner.execute {
        val response = networkDataSource.api.submitQuestionAnswer(PostAnswerRequest(questionId, answers))
        FlowResultMapper.mapResponse(response) { true }
    }

    /** Uploads the face photo of the account verification (POST /api/user/verify); the updated user comes back. */
    suspend fun uploadVerifyPhoto(photo: File): DataResult<User?> = CoroutineRunner.execute { UploadPhotoLambda2(this, photo)() }

    /** POST /api/user/hullo_verify with one or two photos (ID front and back); the user comes back. */
    override suspend fun uploadPhoto(image1: File, image2: File?): DataResult<User?> = CoroutineRunner.execute {
        val part1 = MultipartBody.Part.createFormData(
            "photo1", image1.name, image1.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        )
        val part2 = image2?.let {
            MultipartBody.Part.createFormData("photo2", it.name, it.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
        }
        val response = networkDataSource.api.uploadHulloVerification(part1, part2)
        FlowResultMapper.mapResponse(response) { PARSE_NOTIFICATION_TOKEN(it) as User? }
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

    // --- Calls of the explore screens ---

    override suspend fun sendAction(friendUid: String, status: Int): DataResult<Unit?> = createChat(friendUid, status)

    override suspend fun bindingCoroutine(friendUid: String): DataResult<String?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.createFriendChat(friendUid)) { ResponseMapper.PARSE_GROUP_ID(it) as String? }
    }

    /** GET /api/explore; the body is read as {"data": [explores]}. */
    override suspend fun getExplore(lat: String?, lng: String?, ref: String?, nearby: String?): DataResult<List<Explore>> =
        CoroutineRunner.execute {
            FlowResultMapper.mapResponse(networkDataSource.api.getExplore(lat, lng, ref, nearby)) { body ->
                val text = body?.use { it.string() }
                if (text.isNullOrBlank()) emptyList()
                else exploreJson.decodeFromString(
                    BaseResponse.serializer(ListSerializer(ExploreResponse.serializer())), text
                ).data.orEmpty().map { it.convert() }
            }
        }

    override suspend fun reportFriend(friendUid: String, reason: String): DataResult<Unit?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.reportFriend(friendUid, reason)) { it?.close(); Unit }
    }

    override suspend fun getWhoLiked(limit: Int): DataResult<List<Explore>> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.getWhoLiked(limit)) { it?.convert()?.data.orEmpty() }
    }

    override suspend fun getExploreVerify(): DataResult<List<Explore>> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.getExploreVerify()) { response ->
            response?.data.orEmpty().map { it.convert() }
        }
    }

    override suspend fun updatePublicProfile(publicProfile: Int): DataResult<User?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.updatePublicProfile(publicProfile)) { it?.convertToLocalUser() }
    }

    private val exploreJson = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    // --- The invite screen's calls (UseCaseViewModel) ---

    /** The signed-in user's invite code and invite counts (GET /api/user/referral), a ReferralResponse. */
    suspend fun fetchReferral(): DataResult<Any?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.getReferral(), ResponseMapper.PARSE_REFERRAL_ITEM)
    }

    /**
     * Redeems a friend's invite code (POST /api/user/referral?code); the server answers with the
     * user's invite state (a ReferralResponse), or refuses a wrong or an own code.
     */
    suspend fun fetchByEmail(code: String): DataResult<Any?> = CoroutineRunner.execute {
        FlowResultMapper.mapResponse(networkDataSource.api.applyReferralCode(code), ResponseMapper.PARSE_REFERRAL_ITEM)
    }
}
