package me.melsavex.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.datastore.preferences.core.edit
import app.datastore.PreferenceRepository
import app.login.LoginViewModel
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.login.inputPhoneNumber.InputPhoneNumberFragment
import me.melsavex.app.ui.loginRegister.login.verifyOtp.VerifyOtpFragment
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.data.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** J07 (sign-in methods and the session) and J08 (phone and SMS code), from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest : FromStartTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("hullo_share", Context.MODE_PRIVATE)

    @Before
    fun signedOut() {
        // Firebase's signed-in user is static across tests in the JVM, so each test starts signed
        // out.
        FirebaseAuth.getInstance().signOut()
    }

    @After
    fun tearDown() {
        GoogleSignIn.nextAccount = null
        LoginManager.nextAccount = null
        OAuthProvider.setNextAccount("twitter.com", null)
    }

    /** The app's start on a fresh install: splash, onboarding to its end, the sign-in screen. */
    private fun signInFromStart(): LoginControlActivity {
        AppHost.setUpProviders()
        val onboarding = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1)
        val next = onboarding.findViewById<View>(R.id.img_next)
        // Four taps on NEXT take the onboarding to its end, which starts the sign-in screen.
        repeat(4) { next.performClick() }
        return AppHost.launch(AppHost.nextStartedActivity()!!) as LoginControlActivity
    }

    private fun signInScreen(): LoginControlActivity {
        AppHost.setUpProviders()
        prefs.edit().putBoolean("is_first_open", true).commit()
        return AppHost.launch(Intent(app, LoginControlActivity::class.java)) as LoginControlActivity
    }

    /**
     * This is the last child added. During a transition it can still be the outgoing step, so
     * callers wait with an as? cast.
     */
    private val LoginControlActivity.shownFragment: Fragment?
        get() = (supportFragmentManager.findFragmentById(R.id.main_nav_fragment) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull()

    private val LoginControlActivity.destination: Int?
        get() = (supportFragmentManager.findFragmentById(R.id.main_nav_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    /** Runs the main looper until [read] gives a value (network calls run on other threads). */
    private fun <T : Any> await(timeoutMs: Long = 10_000, read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Opens the activity [caller] started for a result (the account chooser) and hands its result back. */
    private fun answer(caller: Activity) {
        val request = AppHost.nextStartedActivity()!!
        val chooser = AppHost.launch(request)
        shadowOf(caller).receiveResult(request, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    /** Back, as a person presses it: one step up the sign-in flow. */
    private fun back(activity: LoginControlActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A registered Google account with [completeProfile] signs in from the sign-in screen. */
    private fun signInWithGoogle(login: LoginControlActivity, completeProfile: Int) {
        // The id depends on completeProfile, so two Google sign-ins in one test register two
        // separate users.
        val id = "g-$completeProfile"
        val token = backend.addUser("Cat$completeProfile", firebaseUid = FirebaseAuth.uidFor("google.com", id))
        backend.users.byToken(token)!!.profile.completeProfile = completeProfile
        GoogleSignIn.nextAccount = GoogleSignInAccount(id, null)
        login.findViewById<View>(R.id.btn_google).performClick()
        answer(login)
    }

    private fun typeInto(activity: Activity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    private fun storedToken(): String? {
        val store = GlobalContext.get().get<PreferenceRepository>()
        return runBlocking { store.dataStore.data.first()[store.userTokenKey] }
    }

    @Test
    fun `J08 phone sign-in goes from the app's start through the SMS code to the main screen`() {
        val login = signInFromStart()
        login.findViewById<View>(R.id.btn_phone).performClick()
        val input = await { login.shownFragment as? InputPhoneNumberFragment }!!
        // The picker's selected code, then the number without its leading 0. This is the form the
        // typed "0912345678" should be sent as.
        val phone = "+" + input.binding.secondaryList.selectedCountryCode + "912345678"
        backend.addUser("Anna", phoneNumber = phone)

        typeInto(login, R.id.edt_phone_input, "0912345678")
        login.findViewById<View>(R.id.btn_next).performClick()
        val otp = await { login.shownFragment as? VerifyOtpFragment }!!
        assertEquals(phone, otp.arguments?.getString("phone"))

        // The code of the "SMS" that the phone-auth stand-in sent, typed in.
        val code = PhoneAuthProvider.sentCode(otp.arguments!!.getString("verifyId")!!)!!
        typeInto(login, R.id.edt_phone_input, code)
        val main = await { AppHost.nextStartedActivity(100) }!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(phone, backend.users.byToken(storedToken())!!.profile.phoneNumber)
    }

    @Test
    fun `J07 Google sign-in of a registered user goes from the app's start to the main screen`() {
        val token = backend.addUser("Anna", email = "anna@example.com", firebaseUid = FirebaseAuth.uidFor("google.com", "g-anna"))
        backend.users.byToken(token)!!.profile.completeProfile = 2
        GoogleSignIn.nextAccount = GoogleSignInAccount("g-anna", "anna@example.com")

        val login = signInFromStart()
        login.findViewById<View>(R.id.btn_google).performClick()
        answer(login)
        val main = await { AppHost.nextStartedActivity(100) }!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        // The session as the code stores it: the backend's token, the user row, the sign-in flag.
        assertEquals("Anna", backend.users.byToken(storedToken())!!.profile.name)
        // The first row's first column holds the signed-in user's name.
        AppDatabase.instance!!.openHelper.readableDatabase.query("SELECT column_name FROM user_table").use {
            assertTrue(it.moveToFirst())
            assertEquals("Anna", it.getString(0))
        }
        assertTrue(prefs.getBoolean("is_sign_in", false))
    }

    @Test
    fun `a phone number is normalised to +CC, an unknown one gets no code, a wrong code signs no one in`() {
        backend.addUser("Anna", phoneNumber = "+84912345678")
        val login = signInScreen()
        login.findViewById<View>(R.id.btn_phone).performClick()
        val input = await { login.shownFragment as? InputPhoneNumberFragment }!!
        val viewModel: LoginViewModel = input.viewModel

        // A leading 0, the bare code (above 10 digits) and +code all give the same number.
        for (raw in listOf("0912345678", "84912345678", "+84912345678")) {
            var sent: String? = null
            viewModel.sendOtp(raw, "84", login, { _, phone -> sent = phone }, {})
            assertEquals(raw, "+84912345678", await { sent })
        }
        var error: Int? = null
        // With only seven digits, this gets error -1 and no code is sent.
        viewModel.sendOtp("8491234", "84", login, { _, _ -> }, { error = it })
        assertEquals(-1, await { error })

        // An empty number is not sent.
        login.findViewById<View>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(login.shownFragment is InputPhoneNumberFragment)

        typeInto(login, R.id.edt_phone_input, "0912345678")
        login.findViewById<View>(R.id.btn_next).performClick()
        val otp = await { login.shownFragment as? VerifyOtpFragment }!!
        val code = PhoneAuthProvider.sentCode(otp.arguments!!.getString("verifyId")!!)!!
        // Any code but the one sent works here; 111111 is used only when the sent code happens to
        // be 000000.
        typeInto(login, R.id.edt_phone_input, if (code == "000000") "111111" else "000000")
        val failed = app.getString(R.string.txt_error_occur)
        assertEquals(failed, await { ShadowToast.getTextOfLatestToast()?.takeIf { it == failed } })
        assertNull(FirebaseAuth.getInstance().currentUser)
        // A failed code starts no screen.
        assertNull(AppHost.nextStartedActivity(300))
    }

    @Test
    fun `a new user registers, a banned one is stopped, completeProfile 0 and 1 resume registration`() {
        val login = signInScreen()
        // Twitter: an account the backend does not know goes to the registration wizard.
        OAuthProvider.setNextAccount("twitter.com", "tw-new")
        login.findViewById<View>(R.id.btn_twitter).performClick()
        assertEquals(R.id.inputUserNameFragment, await { login.destination.takeIf { it == R.id.inputUserNameFragment } })
        back(login)

        // Facebook: with no account registered the login is cancelled and nothing happens; the
        // registered one, from the same button, is banned.
        login.findViewById<View>(R.id.btn_facebook).performClick()
        answer(login)
        // A cancelled login stays on the sign-in methods screen.
        assertEquals(R.id.signInMethodFragment, login.destination)
        val banned = backend.addUser("Bob", firebaseUid = FirebaseAuth.uidFor("facebook.com", "fb-token-bob"))
        // A userStatus of 2 is the banned state the toast below reports.
        backend.users.byToken(banned)!!.profile.userStatus = 2
        LoginManager.nextAccount = LoginManager.Account("fb-bob", "fb-token-bob")
        login.findViewById<View>(R.id.btn_facebook).performClick()
        answer(login)
        val blocked = app.getString(R.string.txt_block_user)
        assertEquals(blocked, await { ShadowToast.getTextOfLatestToast()?.takeIf { it == blocked } })
        assertEquals(R.id.signInMethodFragment, login.destination)
        // The banned user's session token is not stored.
        assertNull(backend.users.byToken(storedToken()))

        // Google: completeProfile 1 resumes at the bio.
        signInWithGoogle(login, completeProfile = 1)
        assertEquals(R.id.inputBioFragment, await { login.destination.takeIf { it == R.id.inputBioFragment } })

        // completeProfile 0 resumes at the pose verification. Back on the sign-in screen first, with
        // the stored session dropped (else the screen resumes that user); the pose step's camera is
        // not opened: the main looper is run one task at a time until the navigation alone is done.
        val store = GlobalContext.get().get<PreferenceRepository>()
        runBlocking { store.dataStore.edit { it.remove(store.userTokenKey) } }
        back(login)
        signInWithGoogle(login, completeProfile = 0)
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        while (login.destination != R.id.verifyAccountFragment && System.currentTimeMillis() < deadline) {
            // Sleeps only while the queue is empty, so tasks posted from other threads are still
            // run one at a time.
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        assertEquals(R.id.verifyAccountFragment, login.destination)
    }
}
