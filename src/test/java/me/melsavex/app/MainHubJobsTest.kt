/*
 * Drives a signed-in user from the launcher into the main screen under Robolectric and checks the
 * hub's header, the push-token upload, bottom-navigation paging, the mood sheet, the photo
 * viewer's double-tap zoom, the sale-off offer and the boost countdown. Each test seeds the fake
 * backend with a user before launching, so the app reads that user when it starts. Values that
 * arrive later are read through waitFor. ShadowLooper.idleMainLooper runs the UI work that clicks
 * and navigation have posted.
 */
package me.melsavex.app

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.nearby.Mood
import me.melsavex.app.AppHost.waitFor
import me.melsavex.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import android.os.SystemClock
import androidx.test.platform.app.InstrumentationRegistry
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.d_2
import com.google.firebase.messaging.FirebaseMessaging
import com.sangcomz.fishbun.util.TouchImageView
import me.melsavex.app.ui.imagedetail.ImageDetailActivity
import me.melsavex.app.ui.saleoff.SaleOffActivity
import java.util.concurrent.TimeUnit

/** J14 main hub, J19 mood and J24 photo viewer, from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MainHubJobsTest : FromStartTest() {
    /**
     * Used by the sale-off test to read the queue of started activities through shadowOf(app).
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Sets completeProfile = 2 before the launch so that following one screen lands on
     * MainActivity; the cast fails the test if it lands anywhere else. Returns the token for
     * backend lookups.
     */
    private fun startSignedIn(): Pair<String, MainActivity> {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        backend.users.byToken(token)!!.profile.completeProfile = 2
        AppHost.returningUser(token)
        AppHost.setUpProviders()
        return token to AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
    }

    @Test
    fun `the main screen switches its five pages and the mood picked in the sheet is stored and shown`() {
        val (token, main) = startSignedIn()
        val header = main.binding.headerLayout
        // No boost running: the header shows the messages shortcut, the settings and the ad button.
        waitFor { main.viewModel.user.value }
        assertEquals(View.VISIBLE, header.root.visibility)
        assertEquals(View.VISIBLE, header.tvMess.visibility)
        assertEquals(View.VISIBLE, header.llWatchAds.visibility)
        assertEquals(View.GONE, header.tvFire.visibility)
        // The device's push token reaches the backend for the signed-in user.
        val device = FirebaseMessaging.getInstance().token.result
        // The waited value stays null until the backend holds a first push token with an fcm_token
        // key, and it must then equal the device's FirebaseMessaging token.
        assertEquals(device, waitFor { backend.users.byToken(token)!!.pushTokens.firstOrNull()?.get("fcm_token") })

        val nav = main.binding.bottomNav
        assertEquals(5, nav.menu.size())
        // The messages entry carries the unread badge; location and notifications are asked for.
        assertTrue(nav.getBadge(nav.menu.getItem(3).itemId)!!.isVisible)
        // Both permissions must come from one request, in this order.
        val asked = shadowOf(main).lastRequestedPermission.requestedPermissions.toList()
        assertEquals(listOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS), asked)
        // The order 1, 3, 4, 0 visits every page but 2, which the centre button reaches below.
        // After each selection the looper runs, so the pager has moved before currentItem is read.
        for (i in listOf(1, 3, 4, 0)) {
            nav.selectedItemId = nav.menu.getItem(i).itemId
            ShadowLooper.idleMainLooper()
            assertEquals(i, main.binding.vp.currentItem)
        }
        main.binding.fabBottomNav.performClick()
        assertEquals(2, main.binding.vp.currentItem)
        header.tvMess.performClick()
        assertEquals(3, main.binding.vp.currentItem)

        // J19: the profile page's mood row opens the sheet; the pick goes to the user's configs.
        header.imgSetting.performClick()
        ShadowLooper.idleMainLooper()
        // The fragment is taken only once its view exists, because requireView throws before then.
        val profile = waitFor {
            main.supportFragmentManager.fragments.filterIsInstance<app.profile.ProfileFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        profile.requireView().findViewById<View>(R.id.layout_mood).performClick()
        ShadowLooper.idleMainLooper()
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_mood)
        // Nothing lays out the dialog's list here, so it is measured and laid out by hand. Without
        // that, findViewHolderForAdapterPosition(3) finds no holder and the !! fails.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 3000)
        rows.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The configs are a JSON string. The wait ends when it contains "mood_state":3, the row
        // tapped at position 3.
        waitFor { backend.users.byToken(token)!!.profile.configs?.takeIf { "\"mood_state\":3" in it } }
        // The row position and the Mood ordinal must agree: position 3 should show the emoji of
        // Mood.values()[3].
        val shown = waitFor { profile.requireView().findViewById<TextView>(R.id.tv_mood).text.takeIf { it == Mood.values()[3].emoji() } }
        assertEquals(Mood.values()[3].emoji(), shown)
        assertTrue(main.moodsSource.value!![3].isChecked)
    }

    @Test
    fun `a profile's photo opens in the viewer at the tapped one and a double tap zooms it`() {
        val (_, main) = startSignedIn()
        val photos = listOf("${backend.baseUrl}/photos/anna-1.jpg", "${backend.baseUrl}/photos/anna-2.jpg")
        // The activity this call starts is only queued under Robolectric, so the test takes its
        // intent from the queue and launches it by hand.
        d_2.a0(main, photos, 1)
        val viewer = AppHost.launch(AppHost.nextStartedActivity()!!) as ImageDetailActivity
        ShadowLooper.idleMainLooper()
        // With index 1 of two photos, the title reads as a 1-based position over the count.
        assertEquals("2/2", viewer.findViewById<TextView>(R.id.tv_title).text.toString())
        val pager = viewer.findViewById<ViewPager2>(R.id.view_pager_image)
        assertEquals(1, pager.currentItem)

        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The page at
        // position 1 is the TouchImageView.
        val rows = pager.getChildAt(0) as RecyclerView
        val photo = rows.findViewHolderForAdapterPosition(1)!!.itemView as TouchImageView
        // An exact 400x800 size gives the image real bounds, and the taps below land at its centre
        // (200, 400).
        photo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        photo.layout(0, 0, 400, 800)
        assertEquals(1f, photo.normalizedScale)
        val t = SystemClock.uptimeMillis()
        // This is two taps: down at t and up at t+50, then down at t+150 and up at t+200. Each
        // event's downTime is its own tap's down time, t before 100 ms and t+150 after. The 100 ms
        // gap between the first up and the second down is what makes it a double tap.
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            val down = if (at < 100) t else t + 150
            photo.dispatchTouchEvent(MotionEvent.obtain(down, t + at, action, 200f, 400f, 0))
        }
        // Forty steps of 20 ms move the clock 800 ms, enough for the zoom to settle at maxScale.
        repeat(40) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        assertEquals(photo.maxScale, photo.normalizedScale)
    }

    @Test
    fun `sale-off opens for an offered non-premium user only, and a running boost swaps the header to its countdown`() {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        backend.users.byToken(token)!!.profile.apply { completeProfile = 2; isOfferPremium = 1 }
        AppHost.returningUser(token)
        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        // The sequence drains every queued start until nextStartedActivity returns null, so the
        // check below sees only starts made after this point.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(SaleOffActivity::class.java.name in started)
        // The same user, now premium: the sale-off screen stays closed.
        main.viewModel.user.value = main.viewModel.user.value!!.apply { statusPremiumAccount = 1 }
        ShadowLooper.idleMainLooper()
        assertEquals(null, generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == SaleOffActivity::class.java.name })

        // 90.5 minutes of boost left: the chip counts down as hours:minutes and the mood button shows.
        val header = main.binding.headerLayout
        // 5_430_000 ms is 1 h 30 min 30 s, and the chip drops the seconds.
        main.timeLeft = 5_430_000L
        main.startTimer()
        ShadowLooper.idleMainLooper()
        assertEquals("01:30", header.tvFire.text.toString())
        assertEquals(View.VISIBLE, header.imgSettingProfile.visibility)
        assertEquals(View.GONE, header.llWatchAds.visibility)
        header.imgSettingProfile.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Mood.values().size, ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_mood).adapter!!.itemCount)
        main.cancelTimer()

        // With biometrics on, the lock cover shows on return until the prompt succeeds.
        main.sharedPreferences.edit().putBoolean("is_biometric", true).commit()
        // Runs onResume on the existing activity, as a return to the app would.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        assertEquals(View.VISIBLE, main.binding.layoutBlock.visibility)
    }
}
