/*
 * Declares the Retrofit endpoints for phone check, sign-up, sign-in, user config and logout. Each
 * is a POST that returns a Call, which the caller must execute or enqueue.
 */
package auth

import me.melsavex.data.request.authenticate.CheckPhoneRequest
import me.melsavex.data.request.authenticate.SignInByFirebaseRequest
import me.melsavex.data.request.authenticate.SignOutRequest
import me.melsavex.data.request.authenticate.SignUpFirebaseTokenRequest
import me.melsavex.data.response.authenticate.CheckPhoneResponse
import me.melsavex.data.response.authenticate.SignInByFirebaseResponse
import me.melsavex.data.response.authenticate.SignupResponse
import me.melsavex.data.response.authenticate.UserApiResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.ResponseBody

interface AuthApi {


    /**
     * Each path begins with a slash, so Retrofit resolves it from the host root and drops any path
     * in the base URL; a base path v1 would still reach /api/user/signup.
     */
    @POST("/api/user/signup")
    fun signUpByFirebase(@Body token: SignUpFirebaseTokenRequest): Call<SignupResponse>

    @POST("/api/user/check")
    fun checkPhone(@Body phone: CheckPhoneRequest): Call<CheckPhoneResponse>

    @POST("/api/user/signin")
    fun signInByFirebase(@Body token: SignInByFirebaseRequest): Call<SignInByFirebaseResponse>

    /**
     * Although this is a POST, the config name goes into the URL query string as configs=..., and
     * no body is sent.
     */
    @POST("/api/user/config")
    fun getUserConfig(
        @Query("configs") config: String
    ): Call<UserApiResponse>

    /**
     * Logout returns the raw ResponseBody without parsing it.
     */
    @POST("/api/user/logout")
    fun signOut(@Body token: SignOutRequest): Call<ResponseBody>
}
