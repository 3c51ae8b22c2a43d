/*
 * Reports whether the active network is connected, counting any exception while looking it up as
 * no network.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityChecker(val context: Context) {

    fun isNetworkAvailable(): Boolean {
        val activeNetworkInfo: NetworkInfo? = try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            null
        }

        // A missing active network and one that is present but not connected both give false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
}
