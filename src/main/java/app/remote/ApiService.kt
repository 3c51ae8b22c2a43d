/*
 * Declares the backend's Retrofit endpoints. Each method maps to an HTTP verb and a path, sends
 * its arguments as query parameters, a JSON body or multipart parts, and returns a Call that has
 * not been executed yet. The lambdas in this package reach it through
 * container.networkDataSource.api and pass the Call to mapFlow or FlowResultMapper.mapResponse.
 * Some paths are shared by several methods: /api/me/update has three, /api/friend has two POSTs
 * and one GET, and /api/explore has two GET variants that differ in their parameters and in how
 * the result is parsed.
 */
package app.remote

import me.melsavex.data.request.authenticate.PostAnswerRequest
import me.melsavex.data.request.main.NewNotificationTokenRequest
import me.melsavex.data.request.main.UpdatePhoneUserRequest
import me.melsavex.data.request.main.UpdateUserRequest
import me.melsavex.data.response.BaseResponse
import me.melsavex.data.response.authenticate.PostAnswerResponse
import me.melsavex.data.response.authenticate.QuestionResponse
import me.melsavex.data.response.authenticate.UploadImageResponse
import me.melsavex.data.response.authenticate.UserApiResponse
import me.melsavex.data.response.chat.AgoraTokenResponse
import me.melsavex.data.response.chat.UploadFileResponse
import me.melsavex.data.response.main.ExploreResponse
import me.melsavex.data.response.main.FriendResponse
import me.melsavex.data.response.main.NewNotificationTokenResponse
import me.melsavex.data.response.main.WhoLikedResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {

    /**
     * The code travels in the query string, and the POST has no body.
     */
    @POST("/api/user/referral")
    fun applyReferralCode(@Query("code") code: String): Call<ResponseBody>

    @GET("/api/user/referral")
    fun getReferral(): Call<ResponseBody>

    /**
     * All settings go in one query value, so any encoding of several configs into that string is
     * up to the caller.
     */
    @POST("/api/user/config")
    fun updateUserConfig(
        @Query("configs") configs: String
    ): Call<UserApiResponse>

    @POST("/api/credit/daily")
    fun claimDailyCredit(): Call<UserApiResponse>

    /**
     * This path is shared with updatePhoneUser and updatePublicProfile. Those two send a JSON
     * body, while updatePublicProfile sends only a query parameter.
     */
    @POST("/api/me/update")
    fun updateUser(
        @Body updateUserRequest: UpdateUserRequest
    ): Call<UserApiResponse>

    @POST("/api/me/update")
    fun updatePhoneUser(
        @Body updatePhoneUserRequest: UpdatePhoneUserRequest
    ): Call<UserApiResponse>

    @POST("/api/question/answer")
    fun submitQuestionAnswer(
        @Body postAnswerRequest: PostAnswerRequest
    ): Call<PostAnswerResponse>

    /**
     * Both parameters are non-null, so both always appear in the URL.
     */
    @GET("/api/me")
    fun getMe(
        @Query("language") language: String,
        @Query("androidversion") version: String
    ): Call<UserApiResponse>

    @GET("/api/questions")
    fun getQuestions(
        @Query("signup") signup: Int,
        @Query("language") language: String
    ): Call<QuestionResponse>

    @POST("/api/me/delete_account")
    fun deleteAccount(): Call<ResponseBody>

    /**
     * This posts to the same path as setFriendStatus, but it takes non-null strings and returns
     * the raw body unparsed.
     */
    @POST("/api/friend")
    fun updateFriendStatus(
        @Query("status") status: String,
        @Query("friend_uid") friendUid: String
    ): Call<ResponseBody>
    /**
     * Retrofit leaves a null friendUid or status out of the query string instead of sending an
     * empty value.
     */
    @POST("/api/friend")
    fun setFriendStatus(
        @Query("friend_uid") friendUid: String?,
        @Query("status") status: String?
    ): Call<BaseResponse<FriendResponse>>


    /**
     * This is a POST with neither parameters nor a body. It returns the updated user response.
     */
    @POST("/api/user/app_rating")
    fun rateApp(
    ): Call<UserApiResponse>

    @POST("/api/user/page_rating")
    fun getPageRating(
    ): Call<UserApiResponse>

    /**
     * Only public_profile is sent here, as a query parameter. There is no JSON body, unlike the
     * other two methods on this path.
     */
    @POST("/api/me/update")
    fun updatePublicProfile(
        @Query("public_profile") publicProfile: Int
    ): Call<UserApiResponse>

    @POST("/api/user/boost_profile")
    fun boostProfile(
        @Query("type") type : Int
    ): Call<UserApiResponse>

    /**
     * Any of channel, receiver or videoCall that is null is dropped from the query string, so
     * callers can omit them independently.
     */
    @GET("/api/agora/token")
    fun getAgoraToken(
        @Query("type") type: String,
        @Query("channel") channel: String?,
        @Query("receiver") receiver: String?,
        @Query("video") videoCall: Int?
    ): Call<AgoraTokenResponse>


    @GET("/api/user")
    fun getUser(
        @Query("uid") uid: String
    ): Call<ExploreResponse>

    /**
     * The result stays an unparsed body. getExploreWithLimit hits the same path, adds limit and
     * parses the response into a list.
     */
    @GET("/api/explore")
    fun getExplore(
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("ref") ref: String?,
        @Query("nearby") nearby: String?
    ): Call<ResponseBody>

    @GET("/api/explore")
    fun getExploreWithLimit(
        @Query("lat") lat: String?,
        @Query("lng") lng: String?,
        @Query("ref") ref: String?,
        @Query("nearby") nearby: String?,
        @Query("limit") limit: Int
    ): Call<BaseResponse<List<ExploreResponse>>>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * rather than from the host root as the others do.
     */
    @POST("api/friend/report")
    fun reportFriend(
        @Query("friend_uid") friendUid: String,
        @Query("type") type: String
    ): Call<ResponseBody>

    @GET("/api/explore/new_user")
    fun getNewUserExplore(): Call<BaseResponse<List<ExploreResponse>>>

    @GET("/api/explore/who_liked")
    fun getWhoLiked(
        @Query("limit") limit: Int
    ): Call<WhoLikedResponse>

    @GET("/api/explore/verify")
    fun getExploreVerify(): Call<BaseResponse<List<ExploreResponse>>>

    /**
     * The model type rides in the query string, while the photo is the multipart body.
     */
    @Multipart
    @POST("/api/user/verify")
    fun verifyUser(
        @Query("model_type") modelType: Int,
        @Part photoFile: MultipartBody.Part
    ): Call<UserApiResponse>

    @Multipart
    @POST("/api/user/photo_upload")
    fun uploadPhoto(
        @Part photoFile: MultipartBody.Part,
        @Query("sort") sort: Int
    ): Call<UploadImageResponse>

    @POST("/api/user/photo_delete")
    fun deletePhoto(
        @Query("id") id: Int
    ): Call<ResponseBody>

    /**
     * When photo2 is null, Retrofit omits that part and only photo1 is sent.
     */
    @Multipart
    @POST("/api/user/hullo_verify")
    fun uploadHulloVerification(
        @Part photo1: MultipartBody.Part,
        @Part photo2: MultipartBody.Part?
    ): Call<UserApiResponse>

    @POST("/api/friend/mate")
    fun getMate(
    ): Call<ResponseBody>

    @POST("/api/friend/chat")
    fun createFriendChat(
        @Query("friend_uid") friendUid: String
    ): Call<ResponseBody>

    @POST("/api/friend/chat/mate")
    fun chatMate(
        @Query("friend_uid") friendUid: String
    ): Call<ResponseBody>

    /**
     * A GET on the same path that the POSTs use to change a status. Here status filters which
     * friends are returned.
     */
    @GET("/api/friend")
    fun getFriendsByStatus(
        @Query("status") status: String
    ): Call<ResponseBody>

    /**
     * The request object is serialized as the JSON body.
     */
    @POST("/api/notification_register")
    fun registerNotificationToken(
        @Body body: NewNotificationTokenRequest
    ): Call<NewNotificationTokenResponse>


    /**
     * The single part is nullable, so callers may pass none.
     */
    @Multipart
    @POST("/api/file/upload")
    fun uploadFile(
        @Part photoFile: MultipartBody.Part?
    ): Call<UploadFileResponse>

    /** The push registrations kept for the account (FetchLatestLambda), newest last. */
    @GET("/api/notification_register")
    fun getLatest(): Call<ResponseBody>
}
