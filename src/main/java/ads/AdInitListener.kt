/*
 * Receives the ads SDK's initialization-complete callback; only an instance built with kind 0 logs
 * the reported status at error level, and every other kind ignores it.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdInitListener(val kind: Int) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        when (kind) {
            0 -> Log.e("Application", "application onCreate - initializationStatus=$status")
            1 -> Unit
            else -> Unit
        }
    }
}
