package app.connectivity

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stops a request at once with an IOException while the device has no network, instead of letting
 * it wait for the socket timeout.
 */
class ConnectivityChecker(private val context: Context) : Interceptor {

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isConnected()) throw IOException("No network connection")
        return chain.proceed(chain.request())
    }
}
