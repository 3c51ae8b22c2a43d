package me.melsavex.app

import me.melsavex.app.AppHost.await
import me.melsavex.data.response.authenticate.Photos
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.match.MatchActivity
import feed.items.CardItem
import me.melsavex.app.ui.mate.MateActivity
import me.melsavex.app.ui.wholiked.WhoLikedActivity
import backend.ExploreStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J20: the random matching from the main screen's mate page, the mate screen and its chat request; J21: the match screen. */
@RunWith(RobolectricTestRunner::class)
class MatchJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Signs Anna in with [free] free matching requests, [credits] coins and [premium]; returns her uid. */
    private fun signIn(free: Int, credits: Int, premium: Int = 0): String {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        val profile = backend.users.byToken(token)!!.profile.apply {
            completeProfile = 2
            freeMatchingRequest = free
            // The parameter named credits shadows the profile's property, hence this.
            this.credits = credits
            isPremiumAccount = premium
            photo = "anna.jpg"
        }
        AppHost.returningUser(token)
        // Bob is the only other stored user, so any pairing must be with him.
        backend.addUser("Bob", uid = "uid-bob")
        backend.users.byUid("uid-bob")!!.profile.apply { photo = "bob.jpg"; photos = arrayListOf(Photos(id = 1, photoPath = "bob.jpg")) }
        return profile.uid!!
    }


    /** From the launcher to the main screen's mate page; taps its start button once the user is loaded. */
    private fun startMatching(): MainActivity {
        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        await { main.user }
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Entry 2 is the mate page.
        nav.selectedItemId = nav.menu.getItem(2).itemId
        await { main.findViewById<View>(R.id.btn_start_matching) }.performClick()
        return main
    }

    @Test
    fun `a free matching request pairs the user with a stored user, whose screen opens the chat`() {
        val uid = signIn(free = 1, credits = 0)
        startMatching()

        // The server paired Anna with Bob and spent her free request; no coins were taken.
        assertEquals(listOf("uid-bob"), await { backend.mates.matesOf(uid).takeIf { it.isNotEmpty() } })
        assertEquals(0, backend.users.byUid(uid)!!.profile.freeMatchingRequest)
        assertEquals(0, backend.users.byUid(uid)!!.profile.credits)

        val intent = AppHost.started(MateActivity::class.java)
        assertEquals("uid-bob", intent.getStringExtra("mate_uid"))
        // The default of true makes a missing extra fail the check.
        assertFalse(intent.getBooleanExtra("USE_COIN", true))

        // "Chat now" asks the server to open the mates' chat, then the chat opens.
        val mate = AppHost.launch(intent) as MateActivity
        mate.findViewById<View>(R.id.btn_chat_now).performClick()
        val group = await { backend.mates.openedChats().singleOrNull() }
        AppHost.started(ChatActivity::class.java)
        assertTrue(group.contains("uid-bob"))
    }

    /** The matching sheet that opens when no free request is left, once shown. */
    private fun coinSheet(): Dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    @Test
    fun `without free requests a premium user pays 30 coins, and the server refuses when coins run short`() {
        val uid = signIn(free = 0, credits = 50, premium = 1)
        val main = startMatching()

        // The sheet offers the premium price; paying pairs Anna and takes 30 coins.
        var sheet = coinSheet()
        // The premium price: 30, that is 70% off the full 100.
        assertTrue(sheet.findViewById<TextView>(R.id.text_use_coin).text.endsWith("30(-70%)"))
        sheet.findViewById<View>(R.id.layout_use_coin).performClick()
        val intent = AppHost.started(MateActivity::class.java)
        assertTrue(intent.getBooleanExtra("USE_COIN", false))
        // 50 − 30 = 20.
        assertEquals(20, backend.users.byUid(uid)!!.profile.credits)

        // Another matching: 20 coins are not enough on the server, so no one is paired.
        sheet.dismiss()
        main.findViewById<View>(R.id.btn_start_matching).performClick()
        // The wait is for a newer sheet than the dismissed one; the old reference would match at
        // once.
        sheet = await { ShadowDialog.getLatestDialog()?.takeIf { it !== sheet && it.isShowing } }
        sheet.findViewById<View>(R.id.layout_use_coin).performClick()
        // The progress shown while the server answers closes once the refusal is in.
        await { ShadowDialog.getLatestDialog().takeIf { it !== sheet && !it.isShowing } }
        // Still only the first pairing, and the 20 coins are untouched.
        assertEquals(listOf("uid-bob"), backend.mates.matesOf(uid))
        assertEquals(20, backend.users.byUid(uid)!!.profile.credits)
    }

    @Test
    fun `a user without enough coins for the full price is sent to the coin store`() {
        val uid = signIn(free = 0, credits = 50)
        startMatching()
        val sheet = coinSheet()
        // The full price, 100, is more than the 50 held; nothing is paired or spent.
        assertTrue(sheet.findViewById<TextView>(R.id.text_use_coin).text.endsWith("100"))
        sheet.findViewById<View>(R.id.layout_use_coin).performClick()
        assertEquals("me.melsavex.app.ui.iap.IapActivity", AppHost.nextStartedActivity()!!.component!!.className)
        assertEquals(emptyList<String>(), backend.mates.matesOf(uid))
        assertEquals(50, backend.users.byUid(uid)!!.profile.credits)
    }

    @Test
    fun `the match screen shows the matched user's card from the id a match leaves in the preferences`() {
        signIn(free = 0, credits = 0)
        // The match screen reads the matched user's id from this preferences file under
        // firebase_id.
        app.getSharedPreferences("hullo_share", Context.MODE_PRIVATE).edit().putString("firebase_id", "uid-bob").commit()
        val match = AppHost.launch(Intent(app, MatchActivity::class.java)) as MatchActivity
        val card = await { match.adapter.currentList.singleOrNull() as CardItem? }
        assertEquals("uid-bob", card.uid)
        // The id serves this one opening only.
        assertEquals("", app.getSharedPreferences("hullo_share", Context.MODE_PRIVATE).getString("firebase_id", null))
    }

    @Test
    fun `the messages page's who-liked entry lists the users who liked the user, with the upsell for a non-member`() {
        val anna = signIn(free = 0, credits = 0)
        // Bob's like goes through the mates store and Cara's through the explore store; both are
        // expected in the list.
        backend.mates.like("uid-bob", anna)
        backend.addUser("Cara", uid = "uid-cara")
        backend.exploreStore.setStatus(backend.users.byUid("uid-cara")!!, anna, ExploreStore.LIKE)
        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        await { main.user }
        // The conversation page can sit in a child manager, so the search walks every level.
        fun all(manager: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
            manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val messages = all(main.supportFragmentManager).filterIsInstance<app.chat.list.ConversationFragment>().first()
        messages.invoke(conversation.DateHeaderItem(0))
        // Passing that item to the page starts the who-liked screen.
        val liked = AppHost.launch(AppHost.started(WhoLikedActivity::class.java)) as WhoLikedActivity
        val shown = await { liked.listFragment?.adapter?.exploreList?.takeIf { it.isNotEmpty() } }
        assertEquals(2, shown.size)
        // Anna is not premium, so the join upsell shows.
        assertEquals(View.VISIBLE, liked.binding.cslJoin.visibility)
    }
}
