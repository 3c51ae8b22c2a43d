package callbacks

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentManager
import consent.ConsentUpdateCallback
import consent.OnConsentGatheringCompleteListener

/** Shared callback; [kind] selects the handler. Kind 11: consent info updated, show the form if one is required. */
class IndexedCallback(
    val target: Any?,
    val activity: Activity,
    val listener: Any?,
    val kind: Int,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        when (kind) {
            // Any other kind does nothing here. With kind 11, target must be a ConsentManager and
            // listener an OnConsentGatheringCompleteListener, or the casts throw
            // ClassCastException.
            11 -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                ConsentUpdateCallback(target as ConsentManager, listener as OnConsentGatheringCompleteListener),
            )
            else -> Unit
        }
    }
}
