package me.melsavex.app

import android.view.View
import android.widget.TextView
import app.dialog.ConfirmDialog
import app.profile.ProfileFragment
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import me.melsavex.app.ui.iap.IapActivity
import me.melsavex.app.ui.main.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import utils.ActionCounter
import java.util.concurrent.TimeUnit

/** J37 coin packs and J41 daily reward ad and boost, from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class CoinStoreJobsTest : FromStartTest() {
    @After
    fun tearDown() {
        // Both are shared by every test in this JVM; they are reset so the next test starts with
        // no queued purchase and no counted actions.
        PlayStore.reset()
        ActionCounter.setCount(0)
    }

    /** A signed-in user with [credits] coins on the main screen, its user loaded. */
    private fun startSignedIn(credits: Int): Pair<String, MainActivity> {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // Set on the backend before the main screen loads the user, so the header and store show
        // this balance.
        backend.users.byToken(token)!!.profile.apply { completeProfile = 2; this.credits = credits }
        val main = AppHost.signedInMain(token)
        return token to main
    }

    /** The coin store as the Profile page's coin balance opens it, its pack prices shown. */
    private fun openCoinStore(main: MainActivity): IapActivity {
        main.binding.headerLayout.imgSetting.performClick()
        // The fragment's view is null until it is created, so the wait needs both the fragment and
        // its view.
        val profile = AppHost.await {
            main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        profile.requireView().findViewById<View>(R.id.ctl_credits).performClick()
        val store = AppHost.launch(AppHost.nextStartedActivity()!!) as IapActivity
        // Prices load asynchronously; an empty text keeps the wait going.
        AppHost.await { price(store, R.id.tv_product_second_price).ifEmpty { null } }
        return store
    }

    private fun price(store: IapActivity, id: Int) = store.findViewById<TextView>(id).text.toString()

    private fun credits(token: String) = backend.profileOf(token)!!.credits

    /** Lets the main looper and the billing and REST threads run for [ms] of real time. */
    private fun settle(ms: Long = 1_000) {
        // Real time, so the billing and REST threads get to run between looper slices of 50 ms.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun `the coin store opens from the profile's balance with both packs' prices, and a cancelled purchase buys nothing`() {
        val (token, main) = startSignedIn(credits = 10)
        val store = openCoinStore(main)
        assertEquals("$0.99", price(store, R.id.tv_product_first_price))
        assertEquals("$4.99", price(store, R.id.tv_product_second_price))

        // Play's purchase screen is left without paying: no coins, nothing sent.
        store.findViewById<View>(R.id.ll_product_first).performClick()
        settle()
        assertEquals(10, credits(token))
    }

    @Test
    fun `a purchase whose signature does not verify is refused and earns no coins`() {
        val (token, main) = startSignedIn(credits = 10)
        val store = openCoinStore(main)
        // purchaseState 0 with a signature that does not match this JSON.
        val json = JSONObject().put("orderId", "GPA.made-up").put("productId", "inapp.pack2.melsavex.me")
            .put("purchaseToken", "made-up-token").put("purchaseState", 0).toString()
        PlayStore.completeNextFlow(Purchase(json, "bm90IGEgc2lnbmF0dXJl"))

        store.findViewById<View>(R.id.ll_product_second).performClick()
        settle(2_000)
        assertEquals(10, credits(token))
        // Nothing was taken for processing: the progress popup never came.
        assertNull(store.viewModel.processing.value)
    }

    /**
     * Counts [actions] user actions. Main screens of earlier tests in this JVM (never destroyed
     * here) follow the same counter, and one that has not offered an ad yet takes the count back to
     * 0; the count is set again until every screen has seen it and left it standing.
     */
    private fun countActions(actions: Int) {
        // A main screen can reset the counter after it is set, so it is set again on every round
        // until it holds.
        AppHost.await {
            ActionCounter.setCount(actions)
            settle(200)
            ActionCounter.count.value.takeIf { it == actions }
        }
    }

    /** The daily reward offer shown over [main]. */
    private fun offerOn(main: MainActivity) =
        AppHost.showingOver(main).lastOrNull { it.findViewById<View>(R.id.text_claim) != null }

    /** The header's boost button tapped, and its sheet's "Boost for 100 coins". */
    private fun boostFromHeader(main: MainActivity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        main.binding.layoutBoost.root.performClick()
        // Fails if the latest dialog is some other dialog.
        val sheet = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(R.id.text_boost)!!.performClick()
    }

    @Test
    fun `after three actions the daily reward ad is offered, and a paid boost counts down in the header`() {
        val (token, main) = startSignedIn(credits = 150)

        // The third action: the ad is asked for (at most every two hours) and offered in the dialog.
        AppHost.await {
            // The count is set only until the ad is requested; after that the loop just waits for
            // the offer.
            if (!main.rewardedAdRequested) ActionCounter.setCount(3)
            offerOn(main)
        }
        val offer = offerOn(main)!!
        // The time of the request is stored; it feeds the two-hour gap.
        assertTrue(main.sharedPreferences.getLong("last_check_time", 0L) > 0L)
        offer.findViewById<View>(R.id.text_claim).performClick()
        assertFalse(offer.isShowing)
        // The blank ad is shown and closed; the activity lets it go.
        AppHost.await { main.rewardedAd == null && main.isRewardShown.not() }

        // The header's boost: paid with coins, then its countdown shows in the header.
        boostFromHeader(main)
        AppHost.await { main.binding.headerLayout.tvFire.takeIf { it.visibility == View.VISIBLE } }
        // A 30-minute window, read just before or just after its first second ticks.
        assertTrue(main.binding.headerLayout.tvFire.text.toString() in setOf("00:29", "00:30"))
        // 150 coins less 100 for the boost leaves 50.
        assertEquals(150 - 100, credits(token))
        val window = JSONObject(backend.profileOf(token)!!.configs!!).getJSONObject("boost_expires_time")
        assertEquals(1, window.getInt("status"))
    }

    @Test
    fun `the reward ad waits for three actions and two hours since the last offer`() {
        val main = startSignedIn(credits = 0).second
        val prefs = main.sharedPreferences

        countActions(2)
        assertFalse(main.rewardedAdRequested)

        // 119 minutes is just under two hours, so three actions still get no ad; 121 minutes below
        // is just over.
        prefs.edit().putLong("last_check_time", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(119)).commit()
        countActions(3)
        assertFalse(main.rewardedAdRequested)

        prefs.edit().putLong("last_check_time", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(121)).commit()
        AppHost.await {
            if (!main.rewardedAdRequested) ActionCounter.setCount(4)
            offerOn(main)
        }
        // The counter goes back to 0 once the ad is offered.
        assertEquals(0, ActionCounter.count.value)
    }

    @Test
    fun `a boost needs its coins and ends when its window closes`() {
        val (token, main) = startSignedIn(credits = 40)
        val header = main.binding.headerLayout

        // Out of coins: the dialog offers coins instead, nothing is paid and no boost runs.
        boostFromHeader(main)
        AppHost.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is ConfirmDialog } }
        assertEquals(40, credits(token))
        assertEquals(View.GONE, header.tvFire.visibility)

        // With the coins: the boost runs for its window, then the header goes back to the ad button.
        backend.profileOf(token)!!.credits = 100
        main.updateUser(main.user!!.apply { credits = 100 })
        boostFromHeader(main)
        AppHost.await { header.tvFire.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(0, credits(token))
        // 31 minutes of looper time passes the 30-minute window.
        ShadowLooper.idleMainLooper(31, TimeUnit.MINUTES)
        assertEquals(View.GONE, header.tvFire.visibility)
        assertEquals(View.VISIBLE, header.llWatchAds.visibility)
        assertEquals("Watch ads", (header.llWatchAds.getChildAt(0) as TextView).text.toString())
    }
}
