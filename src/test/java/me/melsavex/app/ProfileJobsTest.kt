/*
 * Tests the Profile tab of a signed-in user under Robolectric, starting from the app's launch.
 * openProfile seeds 10 credits, launches to MainActivity and opens ProfileFragment from the
 * header's settings icon. The tests then read the page's views, tap step rows and check both the
 * redrawn page and the fake backend's stored profile. One test feeds the page's view model
 * directly to check step parsing and when the sale-off banner shows. The last test checks that the
 * verify screen survives a recreate. Waits use the shared AppHost.waitFor.
 */
package me.melsavex.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.ItemBindingAdapter
import app.profile.ProfileFragment
import app.profile.PurchaseEmitter
import app.verify.VerifyUserFragment
import kotlinx.coroutines.runBlocking
import me.melsavex.app.AppHost.waitFor
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.table.User
import me.melsavex.data.response.authenticate.ListStepSuccess
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** J30 the Profile tab, from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest : FromStartTest() {
    /** A signed-in user with 10 credits on the main screen, its Profile page opened. */
    private fun openProfile(token: String): Pair<MainActivity, ProfileFragment> {
        // Starting at 10 credits lets the rating step be seen as a rise from 10 to 30.
        backend.users.byToken(token)!!.profile.apply { completeProfile = 2; credits = 10 }
        AppHost.returningUser(token)
        AppHost.setUpProviders()
        // The cast fails the test if following at most one screen from the launcher does not reach
        // MainActivity.
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        // Waits until the view model holds the user before tapping the header.
        waitFor { main.viewModel.user.value }
        main.binding.headerLayout.imgSetting.performClick()
        val profile = waitFor {
            // takeIf waits for the page's view, which the text and list helpers need.
            main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        return main to profile
    }

    private fun text(profile: ProfileFragment, id: Int) = profile.requireView().findViewById<TextView>(id).text.toString()

    /** The step rows, laid out so that each has its holder. */
    private fun stepRows(profile: ProfileFragment): RecyclerView =
        profile.requireView().findViewById<RecyclerView>(R.id.rv_step_success).apply { measure(0, 0); layout(0, 0, 1000, 3000) }

    /**
     * Each step becomes an (id, status) pair. stepRows lays the list out again on every call,
     * 1000x3000, so holders exist for the rows it reads.
     */
    private fun stepIds(profile: ProfileFragment) =
        (stepRows(profile).adapter as ItemBindingAdapter).items.map { (it as ListStepSuccess).id to it.status }

    @Test
    fun `the profile page shows credits, premium card and steps, a step opens its screen and rating credits the user`() {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        val (main, profile) = openProfile(token)
        assertEquals("10", waitFor { text(profile, R.id.txt_point).takeIf { it == "10" } })
        assertEquals("Anna", text(profile, R.id.tv_alias))
        // Not premium: the premium banner shows and the card offers to get it.
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.ll_banner).visibility)
        assertEquals(profile.getString(R.string.get), text(profile, R.id.premium_title))
        // The page scrolls as one: its step list lays out all eight rows, the last one too.
        val list = profile.requireView().findViewById<RecyclerView>(R.id.rv_step_success)
        // The last of the eight rows counts only once it is laid out with its bottom inside the
        // list's height, which shows that the list is expanded in full rather than scrolled.
        waitFor { list.findViewHolderForAdapterPosition(7)?.itemView?.takeIf { it.isLaidOut && it.bottom <= list.height } }
        val steps = waitFor { stepIds(profile).takeIf { it.size == 8 } }
        assertEquals(listOf("photo_verifed", "page_rating", "update_bio", "verify_email", "add_photo", "add_phone_number", "add_question", "app_rating"), steps.map { it.first })
        assertEquals(List(8) { false }, steps.map { it.second })
        val point = stepRows(profile).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_point)
        // The first step's credit label is visible and reads +20.
        assertEquals(listOf(View.VISIBLE, "+20"), listOf(point.visibility, point.text.toString()))

        // "Add your phone number" opens the phone input on the main screen.
        stepRows(profile).findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        // Lets the click's posted navigation run before waiting for the phone input, which opens
        // as an InputUserNameFragment.
        ShadowLooper.idleMainLooper()
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<InputUserNameFragment>().firstOrNull() }
        // Pops the phone input so that the Profile page is in front again.
        main.supportFragmentManager.popBackStackImmediate()

        // "Rate the app": the server credits the user once and the page shows the new balance.
        stepRows(profile).findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        // The rating step adds 20 on the server, so the balance goes from 10 to 30. The page waits
        // for the new text.
        assertEquals("30", waitFor { text(profile, R.id.txt_point).takeIf { it == "30" } })
        assertEquals(30, backend.profileOf(token)!!.credits)
        // The step list is re-read until position 7 reports done.
        assertEquals("app_rating" to true, waitFor { stepIds(profile).getOrNull(7)?.takeIf { it.second == true } })

        // "Write your bio": the bio saved in the user's configs turns the step done.
        stepRows(profile).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val bio = waitFor { main.supportFragmentManager.fragments.filterIsInstance<InputBioFragment>().firstOrNull()?.view }
        bio.findViewById<EditText>(R.id.edt_bio_input).setText("Hiking and tea")
        bio.findViewById<View>(R.id.btn_next).performClick()
        // The saved bio flips step 2, update_bio, to done.
        assertEquals("update_bio" to true, waitFor { stepIds(profile).getOrNull(2)?.takeIf { it.second == true } })
    }

    @Test
    fun `steps are read from the user's step text and the sale-off banner shows for an hour to offered non-premium users`() {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        val (_, profile) = openProfile(token)
        val vm = profile.viewModel
        // Waits until the view model holds the user, whose copy below carries the step text.
        waitFor { vm.userData.value }

        // Steps: the text the user keeps (its list joined) parsed back, status and credit each.
        val user = vm.userData.value!!.copy(
            stepSuccess = listOf(
                ListStepSuccess("add_photo", "Add a photo", true, 20),
                ListStepSuccess("app_rating", "Rate the app", false, 5),
            ).joinToString(","),
        )
        // The step text is the two entries' toString output joined by commas. The view model is
        // expected to parse it back into equal entries in the same order.
        runBlocking { PurchaseEmitter(vm, 0).emit(user) }
        assertEquals(
            listOf(ListStepSuccess("add_photo", "Add a photo", true, 20), ListStepSuccess("app_rating", "Rate the app", false, 5)),
            vm.stepsData.value,
        )

        // Sale-off banner: offered, not premium, within an hour of its first showing.
        val banner = profile.requireView().findViewById<View>(R.id.layout_sale_off)
        if (vm.productsData.value == null) vm.purchases.value = emptyList<Any>()
        val now = System.currentTimeMillis()
        // Moves the banner's first showing back by shownAgo, pushes the user with the given offer
        // and premium flags, and idles the looper so the page redraws before its visibility is
        // read.
        fun show(offered: Int, premium: Int, shownAgo: Long): Int {
            vm.saleOffFirstTimeOpen = now - shownAgo
            vm.setUser(user.copy(isOfferPremium = offered, statusPremiumAccount = premium))
            ShadowLooper.idleMainLooper()
            return banner.visibility
        }
        // 10 * 60_000 is 10 minutes, inside the hour, so the banner shows.
        assertEquals(View.VISIBLE, show(offered = 1, premium = 0, shownAgo = 10 * 60_000L))
        // 2 * 3_600_000 is two hours, past the hour, so the banner hides.
        assertEquals(View.GONE, show(offered = 1, premium = 0, shownAgo = 2 * 3_600_000L))
        // A premium user never sees the banner, even inside the hour.
        assertEquals(View.GONE, show(offered = 1, premium = 1, shownAgo = 10 * 60_000L))
        assertEquals(View.GONE, show(offered = 0, premium = 0, shownAgo = 10 * 60_000L))
    }

    @Test
    fun `the verify screen opened from the profile page still shows its user after a rotation`() {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // Only the first activity's intent is kept, to build a second MainActivity that the
        // controller can recreate.
        val first = openProfile(token).first
        // The same main screen again, under a controller that can recreate it.
        val controller = Robolectric.buildActivity(MainActivity::class.java, first.intent).setup()
        // Reads from controller.get() on each call, because recreate replaces the activity
        // instance.
        fun verifyShown() = controller.get().supportFragmentManager.fragments.filterIsInstance<VerifyUserFragment>().firstOrNull()?.view
        waitFor { controller.get().viewModel.user.value }
        controller.get().binding.headerLayout.imgSetting.performClick()
        val profile = waitFor { controller.get().supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull()?.view }
        profile.findViewById<View>(R.id.ll_verify).performClick()
        waitFor { verifyShown() }
        // Destroys and rebuilds the activity. The name check below must find the verify screen in
        // the new instance.
        controller.recreate()
        assertEquals("Anna", waitFor { verifyShown() }.findViewById<TextView>(R.id.text_name).text.toString())
    }
}
