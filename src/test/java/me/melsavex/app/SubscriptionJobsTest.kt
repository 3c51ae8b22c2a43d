/*
 * Robolectric tests of the premium plans screen and the sale-off offer, driven from a signed-in
 * user's main screen, with billing answered by the PlayStore object that each test scripts. A test
 * adds a user to the inherited backend and opens the main screen. It then either opens the plans
 * from the Profile page's premium card or catches the sale-off intent the main screen starts.
 * Purchases and restores are then driven through the screen's buttons. The paid state is read in
 * two places, the DataStore preferences and the backend profile, and these tests expect neither to
 * change. PlayStore is reset after each test.
 */
package me.melsavex.app

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.datastore.PreferenceRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.saleoff.SaleOffActivity
import me.melsavex.app.ui.subscription.SubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J36 premium subscription and J38 sale-off offer, from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Cleared after each test so one test's scripted flow or owned purchase cannot answer
        // another test's billing queries.
        PlayStore.reset()
    }

    /** A signed-in user (offered the sale-off or not) on the main screen. */
    private fun startSignedIn(offered: Int = 0): Pair<String, MainActivity> {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // isOfferPremium decides whether the main screen starts the sale-off: 1 offers it and 0
        // does not, as the last test checks case by case.
        backend.users.byToken(token)!!.profile.apply { completeProfile = 2; isOfferPremium = offered }
        val main = AppHost.signedInMain(token)
        return token to main
    }

    /** The subscription screen as the Profile page's premium card opens it, its prices loaded. */
    private fun openPlans(main: MainActivity): SubscriptionActivity {
        // The header's settings image switches to the Profile page. Its premium card (ll_banner)
        // exists only once that page is built, hence the await.
        main.binding.headerLayout.imgSetting.performClick()
        val banner = AppHost.await { main.findViewById<View>(R.id.ll_banner) }
        banner.performClick()
        val intent = AppHost.nextStartedActivity()!!
        assertEquals(SubscriptionActivity::class.java.name, intent.component!!.className)
        val plans = AppHost.launch(intent) as SubscriptionActivity
        // The weekly price text stays empty until the store's prices arrive; ifEmpty turns empty
        // into null so await keeps polling.
        AppHost.await { plans.binding.tvWeekPrice.text.toString().ifEmpty { null } }
        return plans
    }

    /**
     * Looked up in Koin's global context on each use, not when the test instance is built.
     */
    private val store get() = GlobalContext.get().get<PreferenceRepository>()

    /** The DataStore's subscribed flag and purchase tokens (null while unset). */
    private fun paidState() = runBlocking {
        // first() takes the DataStore's current snapshot once instead of collecting the flow. A
        // result of null to null means neither the subscribed flag nor any purchase token was ever
        // written.
        val prefs = store.dataStore.data.first()
        prefs[store.subscribedKey] to prefs[store.purchaseTokenKey]
    }

    /** Lets the billing client's answers and the app's coroutines run for a while. */
    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }

    @Test
    fun `the premium card opens the plans with their prices, weekly picked, and a plan can be picked`() {
        val (_, main) = startSignedIn()
        val plans = openPlans(main)
        assertEquals("$2.99", plans.binding.tvWeekPrice.text.toString())
        assertEquals("$7.99", plans.binding.tvMonthPrice.text.toString())
        assertEquals("$29.99", plans.binding.tvHalfYearPrice.text.toString())
        assertEquals("week.hullo.dating", plans.selectedProductId)
        // The features table (title, ten rows, nine dividers); the carousel's six pages move on by themselves.
        assertEquals(20, AppHost.await { plans.binding.llContent.childCount.takeIf { it > 0 } })
        assertEquals(6, plans.pagerAdapter.itemCount)
        assertEquals(0, plans.binding.vp.currentItem)
        // Six seconds of paused-looper time run the carousel's timed move; the index going from 0
        // to 1 shows exactly one move fell in that window.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1, plans.binding.vp.currentItem)
        // llMonths is the half-year option; clicking it switches selectedProductId from the weekly
        // to the half-year product.
        plans.binding.llMonths.performClick()
        assertEquals("half_year.hullo.dating", plans.selectedProductId)
    }

    @Test
    fun `an offered non-premium user gets the sale-off screen, with the discounted half year and its countdown`() {
        val (token, _) = startSignedIn(offered = 1)
        // nextStartedActivity pops one recorded intent per call, and null ends the sequence. first
        // skips earlier intents until the sale-off one, and throws if none was started.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == SaleOffActivity::class.java.name }
        val offer = AppHost.launch(intent) as SaleOffActivity
        // Polls until ll_main is visible before reading any of the offer's texts.
        AppHost.await { offer.findViewById<View>(R.id.ll_main).takeIf { it.visibility == View.VISIBLE } }
        // Not a new subscriber: the discounted half year is the offer, priced by the store.
        assertEquals("half_year_discount.hullo.dating", offer.viewModel.selectedProductId)
        assertTrue(offer.findViewById<TextView>(R.id.tv_normal).text.contains("$29.99"))
        // A fresh one-hour offer: its start and the banner flag are stored (two separate writes) and the countdown runs.
        val (shownAt, bannerShown) = AppHost.await {
            // await gets a value only when both keys are present. Because the two writes are
            // separate, reading one key could catch the state between them.
            runBlocking { store.dataStore.data.first() }.let { p -> p[store.saleOffLastShowTimeKey]?.let { t -> p[store.largeBannerShowedKey]?.let { t to it } } }
        }
        // Under a minute old means this launch wrote the start, not an earlier run.
        assertTrue(System.currentTimeMillis() - shownAt < 60_000)
        assertEquals(true, bannerShown)
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        // Two seconds into a one-hour countdown, the remaining time still shows 59.
        assertTrue(offer.findViewById<TextView>(R.id.tv_end_in).text.contains("59"))

        // Buying: the billing flow ends cancelled, the screen stays and the user stays unpaid.
        offer.findViewById<View>(R.id.tv_continue).performClick()
        settle()
        assertFalse(offer.isFinishing)
        assertEquals(null to null, paidState())
        // isPremiumAccount can be null on a fresh profile; ?: 0 counts that as not premium.
        assertEquals(0, backend.profileOf(token)!!.isPremiumAccount ?: 0)
    }

    @Test
    fun `unpaid stays unpaid - a cancelled purchase and a restore with nothing owned change nothing`() {
        val (token, main) = startSignedIn()
        val plans = openPlans(main)
        // With nothing scripted in PlayStore, the billing flow ends cancelled and the restore
        // finds nothing owned.
        plans.binding.tvContinue.performClick()
        settle()
        plans.binding.tvRestore.performClick()
        settle()
        assertFalse(plans.isFinishing)
        assertEquals(null to null, paidState())
        assertEquals(0, backend.profileOf(token)!!.isPremiumAccount ?: 0)
    }

    @Test
    fun `the signature check refuses a made-up purchase, bought or restored - not acknowledged, not sent to the server`() {
        val (token, main) = startSignedIn()
        val plans = openPlans(main)
        // A purchase built from the JSON fields Play reports and a made-up signature, so the app's
        // signature check has something to refuse.
        fun purchase(product: String, purchaseToken: String) = Purchase(
            """{"orderId":"GPA.1","productId":"$product","purchaseToken":"$purchaseToken","purchaseState":0,"acknowledged":false}""",
            "bWFkZS11cCBzaWduYXR1cmU=",
        )
        // Bought: Play's flow ends with the purchase, which the app refuses.
        val bought = purchase("week.hullo.dating", "token-week")
        // The next billing flow the app launches ends with this purchase as its result.
        PlayStore.completeNextFlow(bought)
        plans.binding.tvContinue.performClick()
        settle()
        // Restored: an owned purchase made before, refused the same way.
        val owned = purchase("month.hullo.dating", "token-month")
        // Marked as already owned, so the restore's query returns it.
        PlayStore.own(owned)
        plans.binding.tvRestore.performClick()
        settle()

        // The app's own billing client, reached through the view model's use case and repository,
        // is queried directly to see what Play holds after both refusals.
        val client = plans.viewModel.useCase.subscriptionRepo.billingManager.billingClient
        val onPlay = runBlocking {
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build())
        }.purchasesList
        // Both purchases are still there, in the order they were added, and neither is
        // acknowledged: the refusal comes before acknowledging as well as before the receipt call.
        assertEquals(listOf("token-week", "token-month"), onPlay.map { it.purchaseToken })
        assertFalse(onPlay.any { it.isAcknowledged })
        assertEquals(null to null, paidState())
        assertEquals(0, backend.profileOf(token)!!.isPremiumAccount ?: 0)
    }

    @Test
    fun `the sale-off opens once within two hours of its showing, then on every launch, only for offered non-premium users`() {
        val (_, main) = startSignedIn(offered = 1)
        // Drains every intent the launch started, including the first sale-off, so each opens()
        // call sees only what its own user update starts.
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val user = main.viewModel.user.value!!
        val now = System.currentTimeMillis()
        fun opens(offered: Int, premium: Int, shownAgo: Long, shown: Boolean): Boolean {
            // saleStart and saleShown are set before the user changes because the main screen
            // reads them when it decides on that user.
            main.viewModel.saleStart = now - shownAgo
            main.viewModel.saleShown = shown
            // The main screen decides on each user it gets.
            main.viewModel.user.value = user.copy(isOfferPremium = offered, statusPremiumAccount = premium)
            ShadowLooper.idleMainLooper()
            return generateSequence { shadowOf(app).nextStartedActivity }.toList()
                .any { it.component?.className == SaleOffActivity::class.java.name }
        }
        // Cases in order: shown 30 minutes ago but not yet marked shown, it opens. Marked shown
        // within two hours, it does not. Shown three hours ago, it opens again. For a premium user
        // or a user not offered, it does not open even at three hours.
        assertTrue(opens(offered = 1, premium = 0, shownAgo = 30 * 60_000L, shown = false))
        assertFalse(opens(offered = 1, premium = 0, shownAgo = 30 * 60_000L, shown = true))
        assertTrue(opens(offered = 1, premium = 0, shownAgo = 3 * 3_600_000L, shown = true))
        assertFalse(opens(offered = 1, premium = 1, shownAgo = 3 * 3_600_000L, shown = true))
        assertFalse(opens(offered = 0, premium = 0, shownAgo = 3 * 3_600_000L, shown = true))
    }
}
