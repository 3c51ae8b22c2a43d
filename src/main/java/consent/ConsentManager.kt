package consent

import android.app.Activity
import android.content.Context
import callbacks.IndexedCallback
import com.bumptech.glide.manager.r_2
import com.google.android.gms.internal.consent_sdk.zza
import com.google.android.gms.internal.consent_sdk.zzj
import v8.h_2

class ConsentManager(context: Context) {

    companion object {
        @Volatile
        private var instance: ConsentManager? = null
    }

    private val consentInformation: zzj = zza.zza(context).zzb()

    fun gatherConsent(activity: Activity, listener: ItemClickCallback) {
        val debugSettings = v8.a_2(activity)
            .run {
                a.add("")
                a()
            }

        val params = r_2(4)
        params.d = debugSettings

        consentInformation.requestConsentInfoUpdate(activity,
            h_2(params),
            IndexedCallback(this, activity, listener, 11),
            com.google.firebase.database.android.a_2(listener, 14)
        )
    }

    fun canRequestAds(): Boolean {
        return consentInformation.canRequestAds()
    }
}
