package consent

import android.util.Log
import v8.c_2
import v8.i_2

class ConsentUpdateCallback(val consentManager: ConsentManager, val listener: ItemClickCallback) :
    c_2 {
    override fun a(formError: i_2?) {
        Log.d("TAG123", "gatherConsent: ${consentManager.canRequestAds()}")
        listener.onConsentGatheringComplete()
    }
}
