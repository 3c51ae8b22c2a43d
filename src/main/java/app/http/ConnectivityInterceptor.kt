package app.http

import app.network.ConnectivityChecker
import app.network.NoNetworkException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stops a request at once with NoNetworkException while the device has no network, instead of
 * letting it wait for the socket timeout; the screens show their no-network message for it.
 */
class ConnectivityInterceptor(private val checker: ConnectivityChecker) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The check runs before proceed, so nothing is sent while the device is offline.
        if (!checker.isNetworkAvailable()) throw NoNetworkException()
        return chain.proceed(chain.request())
    }
}
