/*
 * Robolectric tests of the in-app web store: the Profile page's upgrade button opening it, the
 * page's calls into its JavaScript bridge, and the load progress bar. The first test builds a
 * signed-in user's Profile page with the sale-off banner forced on. It points the store URL
 * property at a bundled asset page, then follows the VIEW intent to WebActivity. Robolectric runs
 * no JavaScript, so the bridge calls are found by a regex over the asset's HTML and made through
 * reflection, in the HTML's order. The second test drives the chrome client's progress callbacks
 * by hand and times how long the bar stays visible.
 */
package me.melsavex.app

import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.profile.ProfileFragment
import me.melsavex.app.ui.iap.IapActivity
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.subscription.SubscriptionActivity
import me.melsavex.app.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** J42 the web store: reached from the profile's sale-off banner, its page calling the app's AndroidBridge. */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest : FromStartTest() {
    companion object {
        /**
         * An asset URL, so the WebView loads the page from the APK with no network.
         */
        const val LOCAL_PAGE = "file:///android_asset/web/store.html"
    }

    /** The profile page of a signed-in, offered, non-premium user, with the sale-off banner showing. */
    private fun profileWithSaleOff(): ProfileFragment {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // completeProfile 2 lets the main screen open instead of registration.
        backend.users.byToken(token)!!.profile.completeProfile = 2
        val main = AppHost.signedInMain(token)
        main.binding.headerLayout.imgSetting.performClick()
        val profile = AppHost.await {
            main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        val vm = profile.viewModel
        val user = AppHost.await { vm.userData.value }
        if (vm.productsData.value == null) vm.purchases.value = emptyList<Any>()
        // Stamps the sale-off's first opening as now, just before the user update below.
        vm.saleOffFirstTimeOpen = System.currentTimeMillis()
        // An offered, non-premium copy of the user; idling the looper lets the Profile page update
        // for it.
        vm.setUser(user.copy(isOfferPremium = 1, statusPremiumAccount = 0))
        ShadowLooper.idleMainLooper()
        return profile
    }

    /** The activity the app itself would resolve [intent] to (a custom tab's intent names only the package). */
    private fun resolved(intent: Intent): Intent {
        // Matches the intent against the app's manifest; !! fails the test if no activity in the
        // app handles it.
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        // The copy keeps the action and data; the explicit class makes launch build that activity.
        return Intent(intent).setClassName(info.packageName, info.name)
    }

    @Test
    fun `the profile's upgrade opens the web store in the app, whose page opens subscription and coins through the bridge`() {
        val profile = profileWithSaleOff()
        // The page is not reachable here: the store's URL setting points at the app's local page.
        GlobalContext.get().setProperty("web_store_url", LOCAL_PAGE)
        profile.requireView().findViewById<android.view.View>(R.id.tv_upgrade).performClick()
        // Earlier started intents are skipped until an ACTION_VIEW one turns up.
        val open = AppHost.await { AppHost.nextStartedActivity(200)?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://webapp.example", open.dataString)
        val web = AppHost.launch(resolved(open)) as WebActivity
        val page = shadowOf(web.binding.webView)
        assertEquals(LOCAL_PAGE, page.lastLoadedUrl)

        // The page's calls, as it makes them (Robolectric runs no JavaScript): each names a method of
        // the bridge the activity gave the page.
        val bridge = page.getJavascriptInterface("AndroidBridge")!!
        val html = web.assets.open("web/store.html").bufferedReader().readText()
        // Group 1 is the method name after AndroidBridge.; matches come in HTML order, so the
        // expected list also fixes the order of the calls.
        val calls = Regex("""AndroidBridge\.(\w+)\(""").findAll(html).map { it.groupValues[1] }.toList()
        assertEquals(listOf("onError", "openSubscription", "openInAppProduct"), calls)
        // Each name must be a one-String method carrying @JavascriptInterface, which a WebView
        // requires before exposing it to the page. onError gets a message and the others get the
        // page URL.
        val started = calls.map { name ->
            bridge.javaClass.getMethod(name, String::class.java)
                .also { assertEquals(true, it.isAnnotationPresent(JavascriptInterface::class.java)) }
                .invoke(bridge, if (name == "onError") "page failed" else LOCAL_PAGE)
            ShadowLooper.idleMainLooper()
            // The intent each call started, or null; onError starts none and shows a toast, which
            // is checked after the loop.
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(null, SubscriptionActivity::class.java.name, IapActivity::class.java.name), started)
        assertEquals("page failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `the store loads its URL setting, shows the load progress and hides it once the page is done`() {
        // Started with no data, so the activity loads its web_store_url string resource.
        val web = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)) as WebActivity
        assertEquals(web.getString(R.string.web_store_url), shadowOf(web.binding.webView).lastLoadedUrl)
        val chrome = shadowOf(web.binding.webView).webChromeClient!!
        val bar = web.binding.progressBar
        // Called directly on the chrome client, as the WebView would call it while loading.
        chrome.onProgressChanged(web.binding.webView, 40)
        assertEquals(40 to android.view.View.VISIBLE, bar.progress to bar.visibility)
        chrome.onProgressChanged(web.binding.webView, 100)
        assertEquals(100, bar.progress)
        // After reaching 100 the bar is still visible at 150 ms and hidden by 250 ms, so the hide
        // is delayed to somewhere between the two.
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(android.view.View.VISIBLE, bar.visibility)
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(android.view.View.INVISIBLE, bar.visibility)
    }
}
