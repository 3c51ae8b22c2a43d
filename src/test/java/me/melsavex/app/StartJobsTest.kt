/*
 * Robolectric tests that start the app from the launcher and check where the splash sends each
 * kind of user: a fresh install goes to onboarding, a user with no account or an unfinished
 * profile goes to sign-in, and a finished profile goes to the main screen, which also picks up a
 * deep link's profile. Each test sets up its state before launching, because the splash chooses
 * the next screen once, at launch. That state is shared preferences, in-memory backend accounts
 * and a returning user. Each test instance starts its own local backend server; tearDown stops it
 * and Koin so no accounts or definitions reach the next test.
 */
package me.melsavex.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.main.listeners.IntentScreen
import app.screen.args.ScreenParams
import app.session.CurrentUserHolder
import backend.BackendServer
import com.bumptech.glide.d_2
import me.melsavex.app.ui.explode.ExplodeActivity
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.onboarding.OnboardingActivity
import me.melsavex.app.ui.splash.SplashActivity
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** J01-J03: the app's start, the splash's routing and onboarding, from the launcher as Android runs it. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * Runs once per class, before any test instance exists, so AppHost's default exception handler
     * is in place before the first activity starts.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun installHost() = AppHost.installDefaultExceptionHandler()
    }

    /**
     * JUnit builds one instance per test, so each test gets a fresh server on DEFAULT_PORT with no
     * accounts from earlier tests.
     */
    private val backend = BackendServer().start()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the preferences are looked up on each use rather than once at construction.
     */
    private val prefs get() = app.getSharedPreferences("hullo_share", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        backend.stop()
        // Koin's global context is stopped so the next test's application does not find this one's
        // definitions.
        stopKoin()
    }

    private fun startFromLauncher(intent: Intent = AppHost.launcherIntent()): android.app.Activity {
        AppHost.setUpProviders()
        // Follows the launched splash one screen on and returns that activity, so the tests'
        // assertions see the screen the splash chose.
        return AppHost.follow(AppHost.launch(intent), maxScreens = 1)
    }

    private fun signIn(completeProfile: Int): String {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // completeProfile is the value the routing tests vary: 1 (unfinished) lands on sign-in and
        // 2 (finished) on the main screen.
        backend.users.byToken(token)!!.profile.completeProfile = completeProfile
        AppHost.returningUser(token)
        return token
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun `the application starts Koin with every definition the screens resolve`() {
        assertTrue(app is MainApplication)
        val koin = GlobalContext.get()
        // Resolves every distinct definition once by its primary type and qualifier. Each failure
        // becomes one line naming the type and the exception, so the assertion lists every broken
        // definition instead of stopping at the first.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                .exceptionOrNull()?.let { "${definition.primaryType.qualifiedName}: $it" }
        }
        assertEquals(emptyList<String>(), failures)
    }

    @Test
    fun `a fresh install goes from the splash to onboarding, which ends at sign-in`() {
        val onboarding = startFromLauncher()
        assertTrue(onboarding is OnboardingActivity)
        // The splash records the first open before onboarding, so a later launch skips onboarding,
        // which the next test relies on.
        assertTrue(prefs.getBoolean("is_first_open", false))
        // Remote Config's defaults reached the ad flags: no country list, so ads are on.
        assertTrue(d_2.b)

        val next = onboarding.findViewById<View>(R.id.img_next)
        // Four taps step through the onboarding pages; the last one starts sign-in instead of
        // showing another page.
        repeat(4) { next.performClick() }
        assertEquals(LoginControlActivity::class.java.name, AppHost.nextStartedActivity()!!.component!!.className)
    }

    @Test
    fun `a returning user with no account is sent to sign-in`() {
        // With is_first_open already true and no account, the splash skips onboarding and goes
        // straight to sign-in.
        prefs.edit().putBoolean("is_first_open", true).commit()
        assertTrue(startFromLauncher() is LoginControlActivity)
    }

    @Test
    fun `a signed-in user with an unfinished profile resumes registration at sign-in`() {
        signIn(completeProfile = 1)
        assertTrue(startFromLauncher() is LoginControlActivity)
    }

    @Test
    fun `a signed-in user opens the main screen, with the deep link's profile`() {
        signIn(completeProfile = 2)
        // Bob gets an explicit uid so that the deep link's path can name him.
        backend.addUser("Bob", uid = "uid-bob")
        // The VIEW intent is aimed at the splash so the usual routing runs with the link's data
        // attached.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://melsavex.me/profile/uid-bob"))
            .setClass(app, SplashActivity::class.java)
        val main = startFromLauncher(link)
        assertTrue(main is MainActivity)
        assertEquals("uid-bob", ((main as MainActivity).getIntentScreen() as IntentScreen).uid)

        // The linked user's profile opens on its own screen; the signed-in user stays who they are.
        val profile = AppHost.launch(AppHost.nextStartedActivity()!!) as ExplodeActivity
        assertEquals("Bob", profile.getScreen<ScreenParams>()!!.explore!!.name)
        assertEquals("uid-anna", CurrentUserHolder.currentUser()?.uid)
    }
}
