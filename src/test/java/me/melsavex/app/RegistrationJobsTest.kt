package me.melsavex.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bumptech.glide.d_2
import com.facebook.login.LoginManager
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.gender2Picker.Gender2PickerFragment
import me.melsavex.app.ui.loginRegister.register.obleNia.ObleNiaFragment
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment
import me.melsavex.app.ui.loginRegister.register.solsaVo.SolsaVoFragment
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.main.Configs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J09 registration wizard and J13 bio, from the sign-in screen as a new (or unfinished) user reaches them. */
// A phone's display: the steps' lists sit between their title and the native ad above NEXT.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class RegistrationJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun installHost() = AppHost.installDefaultExceptionHandler()
    }

    private val backend = BackendServer().start()
    private val birthdayFormat = DateTimeFormatter.ofPattern("MM/dd/yyyy")

    @Before
    fun freshPreferencesStore() = AppHost.freshPreferencesStore()

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        LoginManager.nextAccount = null
        d_2.b = false
        backend.stop()
        stopKoin()
    }

    private fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private val LoginControlActivity.navHost: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.main_nav_fragment) as NavHostFragment

    /** The registration step showing once the navigation has reached [destination]. */
    private fun LoginControlActivity.reach(destination: Int): Fragment {
        fun shown() = navHost.childFragmentManager.primaryNavigationFragment?.takeIf { it.view != null }
        idleUntil {
            val current = navHost.navController.currentDestination
            current?.id == destination && shown()?.javaClass?.name == (current as FragmentNavigator.Destination).className
        }
        // A user takes a moment over each step (the steps' buttons ignore taps closer than 500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return shown()!!
    }

    /** Sign-in as the Facebook button's result hands it on: the provider token of [token]. */
    private fun signInWithFacebook(token: String): LoginControlActivity {
        AppHost.setUpProviders()
        val login = AppHost.launch(Intent(RuntimeEnvironment.getApplication(), LoginControlActivity::class.java)) as LoginControlActivity
        login.reach(R.id.signInMethodFragment)
        // The account's Facebook login, from the sign-in screen's button.
        LoginManager.nextAccount = LoginManager.Account("fb-user", token)
        login.findViewById<View>(R.id.btn_facebook).performClick()
        val request = AppHost.nextStartedActivity()!!
        val screen = AppHost.launch(request)
        shadowOf(login).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return login
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /** Taps row [index] of the step's list, where the row takes its clicks. */
    private fun Fragment.tapRow(listId: Int, index: Int) {
        val list = requireView().findViewById<RecyclerView>(listId)
        idleUntil { list.childCount > index }
        list.getChildAt(index).allViews.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The birthday step's date dialog, opened from its date field, set to [date] and confirmed. */
    private fun Fragment.pickBirthday(date: LocalDate) {
        click(R.id.tv_input_birth)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Each of [ids] in [fragment]'s view ends above the next one's top, on screen. */
    private fun assertStacked(fragment: Fragment, vararg ids: Int) {
        val views = ids.map { fragment.requireView().findViewById<View>(it) }
        fun View.top() = IntArray(2).also { getLocationOnScreen(it) }[1]
        views.zipWithNext().forEach { (above, below) -> assertTrue(above.top() + above.height <= below.top()) }
    }

    @Test
    fun `a new Firebase user goes through the registration steps and the backend stores the sign-up`() {
        val login = signInWithFacebook("fb-token-mia")
        val name = login.reach(R.id.inputUserNameFragment)
        val firebaseUid = FirebaseAuth.getInstance().currentUser!!.uid
        // The step is laid out top to bottom: its title, the name field, then NEXT.
        assertStacked(name, R.id.tv_header, R.id.edt_name_input, R.id.btn_next)
        name.requireView().findViewById<EditText>(R.id.edt_name_input).setText("Mia")
        name.click(R.id.btn_next)

        login.reach(R.id.genderPickerFragment).apply { click(R.id.vs_female); click(R.id.btn_next) }

        val gender2 = login.reach(R.id.gender2PickerFragment) as Gender2PickerFragment
        gender2.tapRow(R.id.rv_gender, 1)
        val interestedIn = gender2.genderList[1].id
        gender2.click(R.id.btn_next)

        val birthday = LocalDate.now().minusYears(25).minusDays(3)
        login.reach(R.id.inputBirthdayFragment).apply { pickBirthday(birthday); click(R.id.btn_next) }

        val reason = login.reach(R.id.solsaVoFragment) as SolsaVoFragment
        reason.tapRow(R.id.rv_reason, 1)
        val reasonId = reason.reasons[1].id
        reason.click(R.id.btn_next)

        val relation = login.reach(R.id.relationSatusFragment) as RelationStatusFragment
        relation.tapRow(R.id.rv_relation_status, 2)
        val relationId = relation.statuses[2].id
        relation.click(R.id.btn_next)

        val passions = login.reach(R.id.obleNiaFragment) as ObleNiaFragment
        assertStacked(passions, R.id.rv_hobby, R.id.btn_next)
        passions.tapRow(R.id.rv_hobby, 0)
        passions.tapRow(R.id.rv_hobby, 2)
        val passionIds = listOf(passions.hobbies[0].id, passions.hobbies[2].id)
        passions.click(R.id.btn_next)

        // The sign-up is sent, the new account signed in, and registration goes on to verification.
        login.reach(R.id.verifyAccountFragment)
        val account = backend.users.byFirebaseUid(firebaseUid)!!
        val profile = account.profile
        assertEquals("Mia", profile.name)
        assertEquals(1, profile.gender)
        assertEquals(interestedIn, profile.gender2)
        assertEquals(birthday.format(birthdayFormat), profile.birthday)
        assertEquals(25, profile.yearOld)
        assertEquals(relationId, profile.relationshipStatus)
        val configs = Configs.getConfigFromJsonString(profile.configs)!!
        assertEquals(reasonId, configs.reason_here)
        assertEquals(relationId, configs.relationship_status)
        assertEquals(passionIds.sorted(), configs.passions.sorted())
        assertEquals("${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}", account.signUpDevice["device_name"])
    }

    @Test
    fun `the bio step saves the bio and registration ends on the main screen`() {
        // An account whose profile stops before the bio (complete_profile 1) signs in again.
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token-leo"))
        val token = backend.addUser("Leo", firebaseUid = FirebaseAuth.getInstance().currentUser!!.uid)
        backend.profileOf(token)!!.completeProfile = 1
        val login = signInWithFacebook("fb-token-leo")
        // Ads on, as the splash's Remote Config leaves them when no country list is set: the
        // registration ends with an interstitial.
        d_2.b = true

        val bio = login.reach(R.id.inputBioFragment)
        bio.requireView().findViewById<EditText>(R.id.edt_bio_input).setText("Hiking and jazz.")
        bio.click(R.id.btn_next)

        val next = AppHost.nextStartedActivity()
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertEquals("Hiking and jazz.", Configs.getConfigFromJsonString(backend.profileOf(token)!!.configs)!!.bio)
        assertTrue(login.isFinishing)
        // The saved bio completes the profile: the app started again opens the main screen.
        assertEquals(2, backend.profileOf(token)!!.completeProfile)
        assertEquals("Leo", AppHost.signedInMain(token).viewModel.user.value!!.name)
    }

    @Test
    fun `the steps refuse an empty name and an age under 18`() {
        val login = signInWithFacebook("fb-token-kim")
        val name = login.reach(R.id.inputUserNameFragment)
        name.click(R.id.btn_next)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.inputUserNameFragment, login.navHost.navController.currentDestination?.id)

        name.requireView().findViewById<EditText>(R.id.edt_name_input).setText("Kim")
        name.click(R.id.btn_next)
        login.reach(R.id.genderPickerFragment).click(R.id.btn_next)
        login.reach(R.id.gender2PickerFragment).click(R.id.btn_next)

        // Under 18: the date is refused with a message and Next stays off; 18 and more is taken.
        val step = login.reach(R.id.inputBirthdayFragment)
        val next = step.requireView().findViewById<View>(R.id.btn_next)
        step.pickBirthday(LocalDate.now().minusYears(18).plusDays(1))
        assertEquals(step.getString(R.string.age_will_be_allowed_in_range), ShadowToast.getTextOfLatestToast())
        assertFalse(next.isEnabled)
        step.pickBirthday(LocalDate.now().minusYears(18))
        assertTrue(next.isEnabled)
        // The year wheel turned on to this year refuses the date again.
        val years = step.requireView().findViewById<NumberPicker>(R.id.year_picker)
        val turned = years.value
        years.value = LocalDate.now().year - 1900
        (NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }.get(years) as NumberPicker.OnValueChangeListener)
            .onValueChange(years, turned, years.value)
        assertFalse(next.isEnabled)

    }

}
