/*
 * Sets up crash reporting, attribution, dependency injection, app language and ad SDKs when the
 * process starts. It then records the last started activity and watches the whole process
 * lifecycle. When the app comes back to the foreground on the main screen, it shows a loaded
 * app-open ad, or starts loading one for a later return.
 */
package me.melsavex.app

import ads.AppOpenAdManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vungle.ads.VungleAds
import app.events3.AppStateData
import app.events2.EventBusUtil
import app.events2.EventDataBus
import app.events2.EventType
import app.flow.MultiActionLambda
import me.melsavex.app.ui.main.MainActivity
import org.koin.core.context.startKoin
import utils.DpUtils

class MainApplication :
    Application(),
    Application.ActivityLifecycleCallbacks,
    LifecycleEventObserver {

    /**
     * Holds the latest started activity; it can be any activity, but only a MainActivity leads to
     * an ad being shown.
     */
    var currentActivity: Activity? = null
    private lateinit var appOpenAdManager: AppOpenAdManager

    companion object {
        /**
         * This is null until the first process ON_START, then true or false as the app enters or
         * leaves the foreground.
         */
        var isForeground: Boolean? = null
        var isAdShowing = false
    }

    override fun onCreate() {
        super.onCreate()
        // Android's FirebaseInitProvider has already made the default app from the resource
        // values; where no provider runs (Robolectric), this makes it from the same values.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        var appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.init(getString(R.string.apps_flyer_dev_id), null, this)
        appsFlyer.setDebugLog(true)
        appsFlyer.start(this)

        startKoin { MultiActionLambda(this@MainApplication, 13)(this) }

        // Add observer application state
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        val pref = getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
        // If no language has been saved yet, the app starts in "vi".
        val valuePref = pref.getString("LANGUAGE_APP", "vi")!!
        DpUtils.setLanguage(this, valuePref)

        registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // This is assigned after the observers are registered, which is still before any activity
        // starts or the process lifecycle reports ON_START, so the callbacks below find it ready.
        appOpenAdManager = AppOpenAdManager(this)

        VungleAds.init(this, getString(R.string.vungle_app_id), ads.VungleInitListener())

        MobileAds.initialize(this, ads.AdInitListener(0))
    }

    override fun onActivityCreated(activity: Activity, p1: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // An activity that starts while an ad is showing is not recorded, so currentActivity keeps
        // pointing at the screen underneath.
        if (!appOpenAdManager.showing) {
            currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                isForeground = true
                val currentActivity = currentActivity

                if (currentActivity != null && currentActivity is MainActivity) {
                    if (appOpenAdManager.showing) return

                    val ad = appOpenAdManager.ad
                    if (ad == null) {
                        // With no ad ready, nothing is shown this time; the load only prepares an
                        // ad for a later foreground return.
                        appOpenAdManager.loadAd(currentActivity)
                        return
                    }

                    ad.setFullScreenContentCallback(
                        ads.AppOpenContentCallback(
                            appOpenAdManager,
                            currentActivity,
                        ),
                    )
                    // The flag is set before show() so that a second ON_START during the ad cannot
                    // show another one, and it also stops onActivityStarted from recording
                    // activities.
                    appOpenAdManager.showing = true

                    ad.show(currentActivity)
                }
            }
            Lifecycle.Event.ON_PAUSE -> run {
                // Pause and resume both post EVENT_STATE_RESUME, and the AppStateData flag (false
                // here, true on resume) tells listeners which one occurred.
                EventBusUtil.eventBus.post(EventDataBus(EventType.EVENT_STATE_RESUME, AppStateData(false)))
            }
            Lifecycle.Event.ON_RESUME -> run {
                EventBusUtil.eventBus.post(EventDataBus(EventType.EVENT_STATE_RESUME, AppStateData(true)))
            }
            Lifecycle.Event.ON_STOP -> {
                // This is the only place the flag is cleared, so it stays true for as long as any
                // activity is started.
                isForeground = false
            }
            else -> { }
        }
    }
}
