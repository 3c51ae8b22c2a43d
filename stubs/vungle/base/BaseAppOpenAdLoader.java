package vungle.base;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.vungle.ads.AdConfig;
import vungle.factory.VungleAdFactory;

/* Stand-in for the Vungle adapter for AdMob mediation (not served here): the base classes the app's app-open loader extends. */
public abstract class BaseAppOpenAdLoader {
    protected final MediationAppOpenAdConfiguration configuration;
    protected final MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> loadCallback;
    protected final VungleAdFactory factory;

    public BaseAppOpenAdLoader(MediationAppOpenAdConfiguration configuration,
                               MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> loadCallback,
                               VungleAdFactory factory) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
        this.factory = factory;
    }

    public abstract void loadAdWithConfig(AdConfig adConfig, MediationAppOpenAdConfiguration configuration);

    public abstract String getBidToken(MediationAppOpenAdConfiguration configuration);

    /** Vungle serves no app-open ads here: the load reports no fill. */
    public void render() {
        loadAdWithConfig(factory.createAdConfig(), configuration);
        loadCallback.onFailure(new AdError(3, "No fill", "com.vungle.ads"));
    }
}
