package me.melsavex.app

import android.content.Intent
import coin.ClaimDailyRewardRoutine
import kotlinx.coroutines.runBlocking
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.ProfileFragment
import me.melsavex.app.ui.freecoin.FreeCoinActivity
import me.melsavex.app.ui.invite.InviteActivity
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** J39 free coins and J40 invite codes, from the app's start as a signed-in user, and their rules. */
@RunWith(RobolectricTestRunner::class)
class FreeCoinJobsTest : FromStartTest() {
    /** The Profile page that [fromProfile] opened. */
    private lateinit var profile: View

    /** The signed-in user's main screen with its Profile page open; [row] (a Profile option) tapped; the screen it starts. */
    private fun fromProfile(token: String, row: Int): android.app.Activity {
        // The profile is completed and given a birthday before the main screen starts, so the
        // screen's first load already sees these values.
        backend.users.byToken(token)!!.profile.apply { completeProfile = 2; birthday = "01/15/1995" }
        val main = AppHost.signedInMain(token)
        main.binding.headerLayout.imgSetting.performClick()
        profile = AppHost.await {
            main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull()?.view
        }
        profile.findViewById<View>(row).performClick()
        // Under Robolectric a tap only records the intent it starts; launching that intent gives
        // the screen to drive.
        return AppHost.launch(AppHost.nextStartedActivity()!!)
    }

    /**
     * Robolectric runs no layout pass, so the list is measured and laid out at 1000×3000 here.
     * Without this it has no view holders and findViewHolderForAdapterPosition returns null.
     */
    private fun rows(activity: FreeCoinActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.rv_free_coin).apply { measure(0, 0); layout(0, 0, 1000, 3000) }

    private fun tapRow(activity: FreeCoinActivity, position: Int) {
        rows(activity).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Idling the main looper runs what the click posted before the caller looks for its
        // result.
        ShadowLooper.idleMainLooper()
    }

    private fun invite(activity: InviteActivity, code: String) {
        activity.binding.editInviteCode.setText(code)
        // The submit control is laid out with its word, so a user can tap it.
        assertTrue(activity.binding.subtitleText.width > 0 && activity.binding.subtitleText.text.isNotEmpty())
        activity.binding.subtitleText.performClick()
    }

    /** The "Free coins every day" row tapped: its dialog's claim, or null when the row is done for today. */
    private fun dailyClaim(coins: FreeCoinActivity): TextView? {
        // Position 1 is the daily-coins row of this list.
        tapRow(coins, 1)
        // Null when no shown window has a claim control, which is how a row already done today
        // reads.
        return AppHost.showingOver(coins).firstNotNullOfOrNull { it.findViewById<TextView>(R.id.text_claim) }
    }

    /** The Profile page's credit figure once it shows [credits]. */
    private fun profileCredits(credits: Int) =
        AppHost.await { profile.findViewById<TextView>(R.id.txt_point).text.toString().takeIf { it == "$credits" } }

    @Test
    fun `free coins from the profile - the daily coins are credited by the server, the ad plays and invite opens`() {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        val day = 86_400_000L
        // One second into UTC day 20000 (20_000 × 86_400_000 ms + 1_000), well inside a single
        // day.
        backend.credits.clock = { 20_000 * day + 1_000 }
        val coins = fromProfile(token, R.id.ll_free_point) as FreeCoinActivity
        assertEquals(6, rows(coins).adapter!!.itemCount)

        // "Free coins every day": its dialog's claim credits 40 on the server, once a UTC day; the
        // Profile page shows the new balance.
        val claim = dailyClaim(coins)!!
        assertTrue("40" in claim.text)
        claim.performClick()
        // The reload after the claim answers later, so the wait runs until the balance reads 40.
        assertEquals(40, AppHost.await { coins.viewModel.user.value?.credits?.takeIf { it == 40 } })
        assertEquals(40, backend.profileOf(token)!!.credits)
        profileCredits(40)
        // (the screen's own reload at opening may answer after the claim; the claim's reload follows it)
        AppHost.await { true.takeIf { dailyClaim(coins) == null } }

        // "Add your e-mail": the e-mail input opens over the list; the saved e-mail earns 60.
        tapRow(coins, 4)
        val input = AppHost.await { coins.supportFragmentManager.fragments.filterIsInstance<InputUserNameFragment>().firstOrNull()?.view }
        input.findViewById<EditText>(R.id.edt_name_input).setText("anna@example.com")
        input.findViewById<View>(R.id.btn_next).performClick()
        // The e-mail's 60 on top of the 40 already claimed: 40 + 60 = 100.
        assertEquals(100, AppHost.await { backend.profileOf(token)!!.credits?.takeIf { it == 100 } })
        profileCredits(100)

        // The rewarded ad loads through the ads stand-in, plays and grants its reward to the screen.
        tapRow(coins, 0)
        // The reward is seen only through this log line, so the wait ends when onUserEarnedReward
        // is logged.
        AppHost.await { ShadowLog.getLogsForTag("TAG123").firstOrNull { it.msg.startsWith("onUserEarnedReward") } }
        assertTrue(AppHost.showingOver(coins).isEmpty())

        // "Invite friends" opens the invite screen.
        tapRow(coins, 3)
        assertEquals(InviteActivity::class.java.name, AppHost.nextStartedActivity()!!.component!!.className)

        // The next UTC day, in the same running app, the screen opened again offers the daily coins once more.
        coins.finish()
        // Exactly the start of UTC day 20001, one day minus one second after the first claim.
        backend.credits.clock = { 20_001 * day }
        profile.findViewById<View>(R.id.ll_free_point).performClick()
        val nextDay = AppHost.launch(AppHost.nextStartedActivity()!!) as FreeCoinActivity
        // The reopened screen is tapped only once it has loaded a user whose daily flag is back at
        // 0.
        AppHost.await { nextDay.viewModel.user.value?.takeIf { it.dailyCreditClaim == 0 } }
        dailyClaim(nextDay)!!.performClick()
        // The 100 from before plus this day's 40.
        assertEquals(140, AppHost.await { nextDay.viewModel.user.value?.credits?.takeIf { it == 140 } })
        assertEquals(140, backend.profileOf(token)!!.credits)
        assertNull(dailyClaim(nextDay))
    }

    @Test
    fun `invite from the profile shows the user's code and a friend's code credits the friend`() {
        // Ben exists only on the backend; Anna is the one signed in.
        val friend = backend.users.add("Ben", firebaseUid = "uid-ben")
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        val screen = fromProfile(token, R.id.ll_share) as InviteActivity
        val own = backend.credits.codeOf(backend.users.byToken(token)!!)
        // The code loads after the screen opens; the wait runs until Anna's own code appears in
        // the text.
        AppHost.await { screen.binding.inviteText.text.takeIf { own in it } }

        invite(screen, backend.credits.codeOf(friend))
        AppHost.await { true.takeIf { screen.isFinishing } }
        // The code's owner gets 200, and the user who entered it gets nothing.
        assertEquals(200, friend.profile.credits)
        assertEquals(0, backend.profileOf(token)!!.credits)
    }

    @Test
    fun `codes - a wrong, an own and a second code are refused, and the daily coins come once a day`() {
        val friend = backend.users.add("Ben", firebaseUid = "uid-ben")
        val other = backend.users.add("Cara", firebaseUid = "uid-cara")
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        val anna = backend.users.byToken(token)!!
        AppHost.returningUser(token)
        val screen = AppHost.launch(InviteActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication())) as InviteActivity
        fun refused(code: String) {
            // Toasts are cleared first so the awaited one comes from this submission, not an
            // earlier one.
            ShadowToast.reset()
            invite(screen, code)
            assertEquals("Invalid code", AppHost.await { ShadowToast.getTextOfLatestToast() })
            assertFalse(screen.isFinishing)
        }
        refused("NOPE42")
        // A user's own code is refused like an unknown one.
        refused(backend.credits.codeOf(anna))
        invite(screen, backend.credits.codeOf(friend))
        AppHost.await { true.takeIf { screen.isFinishing } }
        val again = AppHost.launch(InviteActivity.newIntent(screen)) as InviteActivity
        ShadowToast.reset()
        // Anna has already used a code, so a second one is refused even though it exists.
        invite(again, backend.credits.codeOf(other))
        assertEquals("Invalid code", AppHost.await { ShadowToast.getTextOfLatestToast() })
        // Only the first accepted code paid out: Ben 200, Cara and Anna 0.
        assertEquals(listOf(200, 0, 0), listOf(friend, other, anna).map { it.profile.credits })

        // Daily coins through the free-coins screen's claim: 40 a day; a second claim the same day
        // is refused and changes nothing.
        val vm = (AppHost.launch(Intent(screen, FreeCoinActivity::class.java)) as FreeCoinActivity).viewModel
        fun claim(): Int? {
            // The claim routine runs directly on the view model without the dialog; runBlocking
            // waits until it returns.
            runBlocking { ClaimDailyRewardRoutine(vm, null).invoke(this) }
            // Idling runs any work posted to the main looper before the user is read.
            ShadowLooper.idleMainLooper()
            return vm.user.value?.credits
        }
        val day = 86_400_000L
        // Day 10 plus one second, then day 11 minus one second. Both fall in UTC day 10, so the
        // second claim changes nothing.
        backend.credits.clock = { 10 * day + 1_000 }
        assertEquals(40, claim())
        backend.credits.clock = { 11 * day - 1_000 }
        assertEquals(40, claim())
        assertEquals(40, anna.profile.credits)
        // The exact start of day 11 is a new day: 40 + 40 = 80.
        backend.credits.clock = { 11 * day }
        assertEquals(80, claim())
    }
}
