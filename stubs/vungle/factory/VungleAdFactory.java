package vungle.factory;

/* Stand-in for the Vungle adapter for AdMob mediation (not served here): the base classes the app's app-open loader extends. */
public class VungleAdFactory {
    public com.vungle.ads.AdConfig createAdConfig() {
        return new com.vungle.ads.AdConfig();
    }
}
