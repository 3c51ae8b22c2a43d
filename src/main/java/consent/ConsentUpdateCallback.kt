/*
 * Dismissal listener for a consent form: it logs whether ads may be requested, then signals
 * gathering complete, even when formError is non-null.
 */
package consent

import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentUpdateCallback(val consentManager: ConsentManager, val listener: OnConsentGatheringCompleteListener) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        Log.d("TAG123", "gatherConsent: ${consentManager.canRequestAds()}")
        listener.onConsentGatheringComplete()
    }
}
