/*
 * Drives a signed-in user from the main screen into the settings screen and checks what each
 * settings action leaves behind: ID photos at the backend, a lifted block, sign-out and account
 * deletion, saved contact fields, a language switch and the app-lock passcode. Every test begins
 * with startSignedIn, which seeds a complete profile and follows the launcher into MainActivity.
 * openSettings then reaches the settings fragment through the Profile page, and settings rows are
 * tapped by adapter position. Started activities come off AppHost's queue in order, so each test
 * must take them in the order the app starts them.
 */
package me.melsavex.app

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.camera.verify.CameraVerifyFragment
import app.datastore.PreferenceRepository
import app.profile.ProfileFragment
import app.profile.block.PhotoListFragment
import app.settingprofile.SettingProfileFragment
import app.verify.VerifyUserFragment
import camera.standin.FrontCamera
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.melsavex.app.AppHost.waitFor
import me.melsavex.app.ui.applock.AppLockActivity
import me.melsavex.app.ui.applock.LockscreenHulloActivity
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.data.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import p32929.easypasscodelock.Activities.LockscreenActivity

/** J33 ID verification, J34 settings and J35 app lock, from the Profile page of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The "hullo_share" file where the app keeps the is_sign_in, is_app_lock, is_biometric and
     * LANGUAGE_APP values that the tests read back.
     */
    private val prefs get() = app.getSharedPreferences("hullo_share", Context.MODE_PRIVATE)

    @Before
    fun fresh() {
        // Android's view-model factory keeps the first Application it is given for the process;
        // one JVM here runs the tests as many app processes, so each starts without it.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    /**
     * Returns the backend token together with the MainActivity that the launcher reached for that
     * user.
     */
    private fun startSignedIn(): Pair<String, MainActivity> {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // completeProfile 2 counts as a finished registration, so the launcher opens the main
        // screen instead of a registration step.
        backend.users.byToken(token)!!.profile.apply { completeProfile = 2; birthday = "01/15/1995" }
        AppHost.returningUser(token)
        AppHost.setUpProviders()
        // The Facebook SDK starts through its provider on a device (sign-out logs it out).
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java, "me.melsavex.app.FacebookInitProvider")
        // Follows at most one screen after the splash; the cast fails the test if the launch ends
        // anywhere other than MainActivity.
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        // Waits for the view model to load the user, so the settings rows below act on a known
        // account.
        waitFor { main.viewModel.user.value }
        return token to main
    }

    /**
     * The fragment in the main container, or null when none is attached yet.
     */
    private fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The Profile page's settings entry: the settings screen. */
    private fun openSettings(main: MainActivity): SettingProfileFragment {
        // The header's settings image opens the Profile page; its own settings entry is tapped
        // only once that page has a view.
        main.binding.headerLayout.imgSetting.performClick()
        val profile = waitFor { main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().firstOrNull()?.view }
        profile.findViewById<View>(R.id.tv_settings).performClick()
        // Waits until the settings fragment is both current and has a view, because the callers
        // read its binding straight away.
        return waitFor { (main.screen() as? SettingProfileFragment)?.takeIf { it.view != null } }
    }

    /** The next activity started by its class (permission requests and other implicit intents skipped). */
    private fun startedScreenIntent(): Intent {
        // Discards started intents that have no component, such as permission requests or implicit
        // intents; the !! fails the test if the queue runs out before a screen is started.
        while (true) AppHost.nextStartedActivity()!!.takeIf { it.component != null }?.let { return it }
    }

    private fun startedScreen(): String = startedScreenIntent().component!!.className

    private fun RecyclerView.tapRow(position: Int) {
        // A manual measure and a fixed 1000 by 3000 layout make the list bind its holders; without
        // them findViewHolderForAdapterPosition returns null and the !! throws.
        measure(0, 0); layout(0, 0, 1000, 3000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs the work the click posted to the main thread before the caller checks its result.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun `J33 the ID photos taken from the settings reach the server and the account shows as pending`() {
        // Camera and media permissions are granted up front, so the verification flow never stops
        // at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val (_, main) = startSignedIn()
        // Row 2 of the first settings list opens ID verification; the same row is tapped again at
        // the end of the test.
        openSettings(main).binding.firstList.tapRow(2)
        val verify = waitFor { main.screen() as? VerifyUserFragment }
        verify.binding.subtitleText.performClick()
        verify.binding.firstLayout.performClick()
        // Photos are taken only once the camera screen reports that it is ready.
        val camera = waitFor { (main.screen() as? CameraVerifyFragment)?.takeIf { it.isReady } }

        // Front, then back of the card; the review offers the submit.
        FrontCamera.show(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        camera.binding.textTakePhoto.performClick()
        // frontUri is set by the first capture; the second capture, of the same bitmap, is the
        // back of the card.
        waitFor { camera.frontUri }
        camera.binding.textTakePhoto.performClick()
        waitFor { camera.binding.textSubmit.takeIf { it.visibility == View.VISIBLE } }
        camera.binding.textSubmit.performClick()

        // Status 1 is what this test treats as pending review.
        waitFor { main.user?.takeIf { it.verifyAccountByHulloStatus == 1 } }
        // Both uploaded photos stored for the user must be non-empty.
        assertEquals(listOf(true, true), backend.accounts.idPhotos.getValue("uid-anna").map { it.length() > 0 })
        // Back on the settings, the same row now tells that the information is being reviewed.
        main.supportFragmentManager.popBackStackImmediate()
        // Two back-stack pops lead back to the settings screen, which the wait below confirms.
        main.supportFragmentManager.popBackStackImmediate()
        val settings = waitFor { (main.screen() as? SettingProfileFragment)?.takeIf { it.view != null } }
        settings.binding.firstList.tapRow(2)
        // For an account under review, the row now shows this dialog instead of opening
        // verification.
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.your_information_is_being_approved), shadowOf(notice).message)
    }

    @Test
    fun `J34 a blocked contact is listed and unblocked`() {
        val (token, main) = startSignedIn()
        backend.addUser("Bob", firebaseUid = "uid-bob")
        // Status 4 from Anna to Bob is the relation the blocked list shows.
        backend.exploreStore.setStatus(backend.users.byToken(token)!!, "uid-bob", 4)
        openSettings(main).binding.firstList.tapRow(4)
        val blocked = waitFor { main.screen() as? PhotoListFragment }
        val list = blocked.binding.rvBlockContact
        // Waits for exactly one row, so the tap below lands on Bob.
        waitFor { list.adapter?.itemCount?.takeIf { it == 1 } }
        list.tapRow(0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.text_unblock).performClick()
        waitFor { list.adapter?.itemCount?.takeIf { it == 0 } }
        // Unblocking removes the relation at the server instead of changing it.
        assertNull(backend.exploreStore.statusOf("uid-anna", "uid-bob"))
    }

    @Test
    fun `J34 signing out ends the session at the server, closes Room and opens the sign-in`() {
        val (token, main) = startSignedIn()
        // Row 0 of the fifth list is sign-out.
        openSettings(main).binding.fifthList.tapRow(0)

        assertEquals(LoginControlActivity::class.java.name, startedScreen())
        // The server no longer knows the session token.
        assertNull(backend.users.byToken(token))
        val store = GlobalContext.get().get<PreferenceRepository>()
        assertTrue(runBlocking { store.dataStore.data.first()[store.userTokenKey] }.isNullOrEmpty())
        // Room's database is closed and forgotten.
        assertNull(AppDatabase.instance)
        // Each flag defaults to true here, so a missing key passes just as false does, while a
        // leftover true fails.
        assertFalse(prefs.getBoolean("is_sign_in", true) || prefs.getBoolean("is_app_lock", true) || prefs.getBoolean("is_biometric", true))
    }

    @Test
    fun `J34 an email and a phone number added from the settings are saved at the server`() {
        val (token, main) = startSignedIn()
        // Opens settings afresh for each value, because the input screen replaces the settings
        // screen in the container.
        fun save(row: Int, field: Int, value: String) {
            openSettings(main).binding.firstList.tapRow(row)
            val input = waitFor { (main.screen() as? InputUserNameFragment)?.view }
            input.findViewById<EditText>(field).setText(value)
            input.findViewById<View>(R.id.btn_next).performClick()
        }
        val stored = backend.users.byToken(token)!!.profile
        // Row 1 takes an email in the name input's field, and row 0 takes a phone number.
        save(1, R.id.edt_name_input, "anna@example.org")
        waitFor { stored.email.takeIf { it == "anna@example.org" } }
        // The input screen closes, back on the settings.
        waitFor { main.screen() as? SettingProfileFragment }
        save(0, R.id.edt_phone_input, "5551234567")
        // Compared by suffix because the stored number may carry a prefix added to the digits that
        // were typed.
        waitFor { stored.phoneNumber?.takeIf { it.endsWith("5551234567") } }
    }

    @Test
    fun `J34 a language picked in the settings is kept and the app starts again, and a link opens its page`() {
        val (_, main) = startSignedIn()
        val settings = openSettings(main)
        settings.binding.secondList.tapRow(0)
        // Row 0 of the second list opens the guidelines page as a VIEW intent instead of a screen.
        assertEquals("https://app.example/community-guidelines/", AppHost.nextStartedActivity()!!.takeIf { it.action == Intent.ACTION_VIEW }!!.dataString)

        settings.binding.fourthList.tapRow(0)
        val sheet = ShadowDialog.getLatestDialog()
        // Row 3 of the language sheet is French, and picking it closes the sheet.
        sheet.findViewById<RecyclerView>(R.id.rcv).tapRow(3)
        assertEquals("fr", prefs.getString("LANGUAGE_APP", null))
        assertFalse(sheet.isShowing)
        // The app restarts at the sign-in activity and the main screen finishes.
        assertEquals(LoginControlActivity::class.java.name, startedScreen())
        assertTrue(main.isFinishing)
    }

    @Test
    fun `J34 deleting the account removes it at the server and signs out`() {
        val (_, main) = startSignedIn()
        openSettings(main).binding.sixthList.tapRow(4)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(LoginControlActivity::class.java.name, startedScreen())
        assertNull(backend.users.byFirebaseUid("uid-anna"))
    }

    /** From the settings' app-lock row: a passcode set twice, then the app-lock screen. */
    private fun setPasscode(main: MainActivity, passcode: String): AppLockActivity {
        // Row 0 of the third list is app lock; it starts the passcode screen.
        openSettings(main).binding.thirdList.tapRow(0)
        val lock = AppHost.launch(startedScreenIntent()) as LockscreenHulloActivity
        lock.onPasscodeEntered(passcode)
        // Entering the passcode a second time confirms it; the app-lock settings screen is started
        // next.
        lock.onPasscodeEntered(passcode)
        return AppHost.launch(startedScreenIntent()) as AppLockActivity
    }

    @Test
    fun `J35 a passcode and the biometric switch lock the main screen behind the biometric prompt`() {
        val (_, main) = startSignedIn()
        val appLock = setPasscode(main, "1234")
        // The passcode is stored where the lock-screen library reads it.
        assertEquals("1234", LockscreenActivity.getPasscode(app))
        // Turning on the switch sets both the app-lock and biometric flags.
        appLock.binding.swOnOff.isChecked = true
        assertTrue(prefs.getBoolean("is_app_lock", false) && prefs.getBoolean("is_biometric", false))

        val locked = AppHost.launch(Intent(app, MainActivity::class.java)) as MainActivity
        // A new main screen shows its blocking layout while the lock is on.
        assertEquals(View.VISIBLE, locked.binding.layoutBlock.visibility)
    }

    @Test
    fun `the passcode changes only after the current one, and turning it off unlocks the main screen`() {
        val (_, main) = startSignedIn()
        val appLock = setPasscode(main, "1234")
        appLock.binding.swOnOff.isChecked = true

        appLock.binding.textChangePassword.performClick()
        val change = AppHost.launch(startedScreenIntent()) as LockscreenHulloActivity
        change.onPasscodeEntered("0000")
        // A wrong current passcode leaves the change screen open.
        assertFalse(change.isFinishing)
        // The current passcode comes first, then the new one twice to confirm it.
        change.onPasscodeEntered("1234"); change.onPasscodeEntered("5678"); change.onPasscodeEntered("5678")
        assertEquals("5678", LockscreenActivity.getPasscode(app))
        // After the change the app returns to the app-lock settings screen.
        assertEquals(AppLockActivity::class.java.name, startedScreen())

        appLock.binding.textTurnOffPasscode.performClick()
        val off = AppHost.launch(startedScreenIntent()) as LockscreenHulloActivity
        // A single entry of the current passcode turns the lock off, clearing the stored passcode
        // and both flags.
        off.onPasscodeEntered("5678")
        assertNull(LockscreenActivity.getPasscode(app))
        assertFalse(prefs.getBoolean("is_app_lock", true) || prefs.getBoolean("is_biometric", true))
        val unlocked = AppHost.launch(Intent(app, MainActivity::class.java)) as MainActivity
        // With the lock off, a new main screen hides its blocking layout.
        assertEquals(View.GONE, unlocked.binding.layoutBlock.visibility)
    }
}
