/*
 * Tests a signed-in user's profile editing from start to finish under Robolectric. startSignedIn
 * seeds the fake backend and launches the app to MainActivity, and openEditor walks from the
 * Profile tab to the edit screen. Each test then taps rows, fills in sub-screens and waits until
 * the stored profile and the redrawn editor agree. Every wait goes through waitFor, which also
 * advances the main looper, so delayed closes and posted work run while it polls. Views are
 * measured and laid out by hand before their holders are read, and the editor is fetched again
 * after each sub-screen closes rather than reused.
 */
package me.melsavex.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.measure.MeasureModel
import app.measure.MeasureProfileFragment
import app.measure.MeasureUnit
import app.measure.UnitChangeCallback
import app.photopicker.EditProfileFragment
import app.photopicker.ProfileEditFragment
import me.melsavex.app.ui.loginRegister.register.inputBio.InputBioFragment
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment
import me.melsavex.app.ui.loginRegister.register.genderPicker.GenderPickerFragment
import me.melsavex.app.ui.loginRegister.register.gender2Picker.Gender2PickerFragment
import androidx.core.view.allViews
import org.robolectric.shadows.ShadowDialog
import me.melsavex.data.response.authenticate.Photos
import ui.fragment.BmiInputFragment
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J31 edit profile and J32 body, BMI and units, from the Profile page of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class EditProfileJobsTest : FromStartTest() {
    /**
     * Returns the token, so a test can read the stored profile later, together with the launched
     * screen. The cast fails the test if following at most one screen from the launcher lands
     * anywhere other than MainActivity.
     */
    private fun startSignedIn(configs: String = "{}", withPhotos: Boolean = true): Pair<String, MainActivity> {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // The birthday is kept as a zero-padded month/day/year string; the birthday test reads
        // this exact value back from the pickers and waits for it to change.
        backend.users.byToken(token)!!.profile.apply { completeProfile = 2; this.configs = configs; birthday = "03/22/1994" }
        // A profile with two photos (its card shows the first one).
        if (withPhotos) {
            // Positions 1 and 2 fix the order the grid test expects: anna.jpg, then anna2.jpg.
            backend.photos.addPhoto(backend.users.byToken(token)!!, "anna.jpg", 1, backend.baseUrl)
            backend.photos.addPhoto(backend.users.byToken(token)!!, "anna2.jpg", 2, backend.baseUrl)
        }
        // Both calls come before the launch below, which starts the app with whatever they have
        // set up.
        AppHost.returningUser(token)
        AppHost.setUpProviders()
        return token to AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
    }

    /**
     * Polls until value returns non-null and returns that result. Each pass advances the main
     * looper by 50 ms of shadow time, then sleeps 20 ms of real time. With the default 10_000 ms
     * deadline there are at most 500 passes, so shadow time moves on by at most about 25 s before
     * the timeout. Callers turn a condition into null-or-value with takeIf.
     */
    private fun <T : Any> waitFor(timeoutMs: Long = 10_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // The screens close a second after a save (a delayed runnable): the clock moves on.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // value runs after the looper has been idled, so work posted by the last tap has had
            // its chance to run. Lambdas with side effects, such as laying out views, repeat on
            // every pass.
            value()?.let { return it }
            Thread.sleep(20)
        }
        // An AssertionError makes JUnit report a timeout as a test failure, not as an error.
        throw AssertionError("timed out")
    }

    /**
     * Null when the container is empty; the tests use this to see sub-screens open and close.
     */
    private fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Profile page → its edit button → the edit screen's Edit page, laid out. */
    private fun openEditor(main: MainActivity): ProfileEditFragment {
        // Waits until the main screen's view model holds the user before switching tabs.
        waitFor { main.viewModel.user.value }
        val nav = main.binding.bottomNav
        // Index 4 is the fifth bottom-navigation item, the Profile page.
        nav.selectedItemId = nav.menu.getItem(4).itemId
        val profile = waitFor {
            // The page is searched for among all top-level fragments, not only the container.
            // takeIf waits for its view, because requireView below would throw without one.
            main.supportFragmentManager.fragments.filterIsInstance<app.profile.ProfileFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        profile.requireView().findViewById<View>(R.id.edit_profile_image).performClick()
        return editorShown(main)
    }

    /** The Edit page of the edit screen in the container (the pager's), once it is laid out. */
    private fun editorShown(main: MainActivity): ProfileEditFragment {
        // Each pass measures and lays out the edit screen at 1080x1920, then takes its Edit page
        // from profileEditor once that page has a view.
        val edit = waitFor { main.shown() as? EditProfileFragment }
        return waitFor {
            edit.view?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
            edit.profileEditor?.takeIf { it.view != null }
        }
    }

    /**
     * The list is laid out 3000 px tall so that rows far down, such as 8, get holders;
     * findViewHolderForAdapterPosition is null until then, so waitFor retries. Positions used by
     * these tests: 0 name, 1 birthday, 4 relationship, 5 BMI, 7 gender, 8 interested-in.
     */
    private fun ProfileEditFragment.row(position: Int): View {
        val rows = requireView().findViewById<RecyclerView>(R.id.information_recycler_view)
        return waitFor {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 3000)
            rows.findViewHolderForAdapterPosition(position)?.itemView
        }
    }

    @Test
    fun `the Preview tab shows the card, and the name and bio changed on the Edit tab are saved on the server and shown again`() {
        val (token, main) = startSignedIn()
        val editor = openEditor(main)
        // The Preview tab shows the card others see; the Edit tab the editor.
        val edit = main.shown() as EditProfileFragment
        val tabs = edit.binding.tabLayout
        assertEquals(listOf("Edit", "Preview"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        // The Preview page counts as ready only once it has a view and its explore item carries
        // the seeded name.
        waitFor { edit.pagerAdapter?.takeIf { it.view != null && it.explore?.name == "Anna" } }
        tabs.getTabAt(0)!!.select()
        // The stored profile object is held and polled directly, so the waits below see the
        // server's writes through it.
        val stored = backend.users.byToken(token)!!.profile

        editor.row(0).performClick()
        val name = waitFor { main.shown() as? InputUserNameFragment }
        name.requireView().findViewById<EditText>(R.id.edt_name_input).setText("Annie")
        name.requireView().findViewById<View>(R.id.btn_next).performClick()
        // The server-side name is checked first; the row text is then checked on a freshly fetched
        // editor.
        waitFor { stored.name.takeIf { it == "Annie" } }
        val detail = { e: ProfileEditFragment -> e.row(0).findViewById<TextView>(R.id.informationTextView).text.toString() }
        assertEquals("Annie", waitFor { detail(editorShown(main)).takeIf { it == "Annie" } })

        editorShown(main).requireView().findViewById<View>(R.id.bio_wrapper).performClick()
        val bio = waitFor { main.shown() as? InputBioFragment }
        bio.requireView().findViewById<EditText>(R.id.edt_bio_input).setText("Hiking and tea")
        bio.requireView().findViewById<View>(R.id.btn_next).performClick()
        // The bio has no field of its own here: it is looked for inside the configs JSON text.
        waitFor { stored.configs?.takeIf { "Hiking and tea" in it } }
        // The bio screen closes and the Edit page shows the saved bio.
        val bioText = { e: ProfileEditFragment -> e.requireView().findViewById<TextView>(R.id.bio_text_view).text.toString() }
        waitFor { bioText(editorShown(main)).takeIf { it == "Hiking and tea" } }
    }

    @Test
    fun `the edit page shows the user's photos and birthday, and the BMI, birthday, gender and interested-in screens save and close`() {
        val (token, main) = startSignedIn()
        val editor = openEditor(main)
        // The grid: the user's two photos, then empty slots up to nine.
        val grid = editor.requireView().findViewById<RecyclerView>(R.id.upload_image_recycler_view)
        // Waits until the grid's adapter holds exactly nine slots, the two photos plus empty ones.
        val slots = waitFor { (grid.adapter as? ui.adapter.LayoutListAdapter)?.items?.takeIf { it.size == 9 } }
        // Empty slots have a null id and are filtered out; the photo names then keep the grid's
        // order.
        assertEquals(listOf("anna.jpg", "anna2.jpg"), slots.map { it as Photos }.filter { it.id != null }.map { it.photoName })

        // The BMI screen saves in the user's config and closes.
        editor.row(5).performClick()
        val bmi = waitFor { (main.shown() as? BmiInputFragment)?.view }
        bmi.findViewById<EditText>(R.id.edt_weight).setText("60")
        bmi.findViewById<EditText>(R.id.edt_tall).setText("170")
        bmi.findViewById<View>(R.id.btn_next).performClick()
        // Only the presence of a "bmi" key in configs is checked, not the values computed from 60
        // and 170.
        waitFor { backend.users.byToken(token)!!.profile.configs?.takeIf { "\"bmi\"" in it } }
        // A null container keeps the wait going: closing counts only when another fragment is
        // shown.
        waitFor { main.shown()?.takeIf { it !is BmiInputFragment } }

        // The birthday editor opens on the stored 03/22/1994.
        editorShown(main).row(1).performClick()
        val birthday = waitFor { (main.shown() as? InputBirthdayFragment)?.view }
        val picked = listOf(R.id.day_picker, R.id.month_picker, R.id.year_picker).map { birthday.findViewById<NumberPicker>(it).value }
        // The pickers are offset from the date. For 03/22/1994 the day picker holds 21, the month
        // picker 2 and the year picker 94, which become 22, 3 and 1994.
        assertEquals(listOf(22, 3, 1994), listOf(picked[0] + 1, picked[1] + 1, picked[2] + 1900))

        // A date picked in the dialog is saved as the dialog writes it, the screen closes, and the editor opens on it.
        birthday.findViewById<View>(R.id.tv_input_birth).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1994, 2, 24) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the dialog's date callback before Next is tapped. updateDate takes a zero-based
        // month, so 2 is March.
        ShadowLooper.idleMainLooper()
        birthday.findViewById<View>(R.id.btn_next).performClick()
        // The saved form "3/24/1994" has no zero padding, unlike the seeded value. takeIf waits
        // until the value differs from the seed.
        assertEquals("3/24/1994", waitFor { backend.users.byToken(token)!!.profile.birthday?.takeIf { it != "03/22/1994" } })
        waitFor { main.shown()?.takeIf { it !is InputBirthdayFragment } }
        editorShown(main).row(1).performClick()
        val again = waitFor { (main.shown() as? InputBirthdayFragment)?.view }
        // The reopened editor's day picker holds 23 for the 24th.
        assertEquals(24, waitFor { again.findViewById<NumberPicker>(R.id.day_picker).value + 1 })
        // Back closes the birthday editor without a second save.
        main.onBackPressed()

        // The gender screen saves the tapped gender and closes.
        editorShown(main).row(7).performClick()
        val gender = waitFor { main.shown() as? GenderPickerFragment }
        gender.getBinding().infoView.performClick()
        gender.requireView().findViewById<View>(R.id.btn_next).performClick()
        // The tap on infoView is expected to store gender 0.
        assertEquals(0, waitFor { backend.users.byToken(token)!!.profile.gender?.takeIf { it == 0 } })
        waitFor { main.shown()?.takeIf { it !is GenderPickerFragment } }

        // The interested-in screen saves the tapped choice, closes, and its row shows it.
        editorShown(main).row(8).performClick()
        val interestedIn = waitFor { (main.shown() as? Gender2PickerFragment)?.view }
        val choices = interestedIn.findViewById<RecyclerView>(R.id.rv_gender)
        // Position 3 is the choice that the row later shows as Bisexual.
        val bisexual = waitFor { choices.measure(0, 0); choices.layout(0, 0, 1080, 3000); choices.findViewHolderForAdapterPosition(3)?.itemView }
        // allViews yields the row itself first, then its descendants, so the tap goes to the first
        // of these with a click listener.
        bisexual.allViews.first { it.hasOnClickListeners() }.performClick()
        interestedIn.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(3, waitFor { backend.users.byToken(token)!!.profile.gender2?.takeIf { it == 3 } })
        waitFor { main.shown()?.takeIf { it !is Gender2PickerFragment } }
        val shown = { editorShown(main).row(8).findViewById<TextView>(R.id.informationTextView).text.toString() }
        assertEquals("Bisexual", waitFor { shown().takeIf { it == "Bisexual" } })
        // Opened again and saved with no tap, it keeps the stored choice.
        editorShown(main).row(8).performClick()
        waitFor { (main.shown() as? Gender2PickerFragment)?.view }.findViewById<View>(R.id.btn_next).performClick()
        waitFor { main.shown()?.takeIf { it !is Gender2PickerFragment } }
        // Read without waiting, because the wait above already saw the screen close.
        assertEquals(3, backend.users.byToken(token)!!.profile.gender2)
    }

    @Test
    fun `a user without photos finds nine empty slots to add them on the edit page`() {
        // The user is seeded with no photos, so every grid slot starts empty.
        val (_, main) = startSignedIn(withPhotos = false)
        val grid = openEditor(main).requireView().findViewById<RecyclerView>(R.id.upload_image_recycler_view)
        val slots = waitFor { (grid.adapter as? ui.adapter.LayoutListAdapter)?.items?.takeIf { it.isNotEmpty() } }
        // Exactly nine slots, each with a null id.
        assertEquals(List(9) { null }, slots.map { (it as Photos).id })
    }

    @Test
    fun `the relationship screen opened on the stored status and saved with no tap keeps that status`() {
        // The seeded status is 1. Saving without a tap must leave the same pair in configs.
        val (token, main) = startSignedIn("""{"relationship_status":1}""")
        openEditor(main).row(4).performClick()
        waitFor { (main.shown() as? RelationStatusFragment)?.view }.findViewById<View>(R.id.btn_next).performClick()
        waitFor { main.shown()?.takeIf { it !is RelationStatusFragment } }
        val configs = backend.users.byToken(token)!!.profile.configs!!
        // Passing configs as the message shows the stored JSON if the check fails.
        assertTrue(configs, "\"relationship_status\":1" in configs)
    }

    @Test
    fun `the unit-of-measure screen saves the units it shows and the ones tapped in the user's config and closes`() {
        val (token, main) = startSignedIn("""{"unit":{"distance":"mi","height":"cm","weight":"kg","body":"in"}}""")
        waitFor { main.viewModel.user.value }
        // The unit screen is shown directly, without tab navigation, once the user is loaded.
        main.showFragment(MeasureProfileFragment())
        val measure = waitFor { (main.shown() as? MeasureProfileFragment)?.takeIf { it.view != null } }
        // Feet tapped on the height list (its first row).
        val heights = measure.requireView().findViewById<RecyclerView>(R.id.rv_height_unit)
        // The height list is laid out 400 px tall so that its first row has a holder; that row is
        // feet.
        waitFor { heights.measure(0, 0); heights.layout(0, 0, 1080, 400); heights.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        measure.requireView().findViewById<View>(R.id.text_save).performClick()
        val stored = backend.users.byToken(token)!!.profile
        // The seeded unit object starts with distance. A unit object starting with body appears
        // only after the save rewrites it, so this wait does not match the seed.
        val saved = waitFor { stored.configs?.takeIf { "\"unit\":{\"body\"" in it } }
        // The save keeps the seeded body, weight and distance codes and changes only height to ft.
        assertTrue(saved, "\"unit\":{\"body\":\"in\",\"height\":\"ft\",\"weight\":\"kg\",\"distance\":\"mi\"}" in saved)
        // Closing counts either when another fragment is shown or when the container is empty;
        // Unit.takeIf gives a non-null result in the empty case.
        waitFor { main.shown()?.takeIf { it !is MeasureProfileFragment } ?: Unit.takeIf { main.shown() == null } }
    }

    @Test
    fun `each unit choice maps to the code the config keeps, metric for anything else`() {
        val owner = MeasureProfileFragment()
        // The label picks the field the callback writes: 0 body, 1 distance, 2 height, 3 weight,
        // as the assertions below show. The fragment is never added to an activity.
        fun pick(label: Int, unit: MeasureUnit) = UnitChangeCallback(owner, label).invoke(MeasureModel(title = "", type = unit))
        pick(0, MeasureUnit.INCHES); assertEquals("in", owner.bodyUnit)
        pick(0, MeasureUnit.CENTIMETERS_BODY_INDEX); assertEquals("cm", owner.bodyUnit)
        pick(1, MeasureUnit.MILES); assertEquals("mi", owner.distanceUnit)
        pick(1, MeasureUnit.KILOMETERS); assertEquals("km", owner.distanceUnit)
        pick(2, MeasureUnit.FEET); assertEquals("ft", owner.heightUnit)
        pick(2, MeasureUnit.CENTIMETERS_HEIGHT); assertEquals("cm", owner.heightUnit)
        pick(3, MeasureUnit.POUNDS); assertEquals("lb", owner.weightUnit)
        pick(3, MeasureUnit.KILOGRAMS); assertEquals("kg", owner.weightUnit)
    }
}
