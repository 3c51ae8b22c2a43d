package app.http

import app.datastore.PreferenceRepository
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's access token (the DataStore's user_token) as a Bearer Authorization
 * header; without a stored token the request goes out unchanged.
 */
class AuthHeaderInterceptor(private val preferences: PreferenceRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // This blocks the request thread until the first stored value arrives. An empty flow gives
        // null, so no header is added.
        val token = runBlocking { preferences.userTokenFlow.firstOrNull() as String? }
        val request = chain.request()
        if (token.isNullOrEmpty()) return chain.proceed(request)
        // header() replaces any Authorization header the request already had.
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
