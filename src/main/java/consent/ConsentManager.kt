/*
 * Wraps the process's User Messaging Platform consent information: one lazily made instance
 * requests a consent info update with debug settings and hands the result to two callback objects,
 * and canRequestAds reads the current answer.
 */
package consent

import android.app.Activity
import android.content.Context
import callbacks.IndexedCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {

    companion object lock {
        @Volatile
        private var instance: ConsentManager? = null

        /** One manager per process, made on first use. */
        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                // The second null check, inside the lock, stops two threads that both passed the
                // first one from making two managers.
                instance ?: ConsentManager(context).also { instance = it }
            }
    }

    /**
     * Only the context from the first getInstance call reaches here; contexts from later callers
     * are ignored.
     */
    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    fun gatherConsent(activity: Activity, listener: OnConsentGatheringCompleteListener) {
        val debugSettings = ConsentDebugSettings.Builder(activity)
            .run {
                addTestDeviceHashedId("")
                build()
            }

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()

        consentInformation.requestConsentInfoUpdate(activity,
            params,
            IndexedCallback(this, activity, listener, 11),
            com.google.firebase.database.android.a_2(listener, 14)
        )
    }

    fun canRequestAds(): Boolean {
        return consentInformation.canRequestAds()
    }
}
