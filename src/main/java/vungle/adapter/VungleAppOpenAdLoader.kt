/*
 * Loads Vungle app-open ads through Google Mobile Ads mediation. It passes its configuration, load
 * callback and factory to BaseAppOpenAdLoader and fills that base class's two hooks with no-ops.
 */
package vungle.adapter

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.AdConfig
import vungle.base.BaseAppOpenAdLoader
import vungle.factory.VungleAdFactory

class VungleAppOpenAdLoader(
    mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
    mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd?, MediationAppOpenAdCallback>,
    vungleFactory: VungleAdFactory
) : BaseAppOpenAdLoader(mediationAppOpenAdConfiguration, mediationAdLoadCallback, vungleFactory) {

    /**
     * Leaves adConfig as it was received, adding no settings from the mediation configuration.
     */
    override fun loadAdWithConfig(adConfig: AdConfig, mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration) {
        // No extra ad config for this loader.
    }

    override fun getBidToken(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration): String? {
        // Returns null for every configuration, so this loader never supplies a bid token.
        return null
    }
}
