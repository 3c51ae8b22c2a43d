/*
 * Test-side helpers that start the app under Robolectric and move it between screens the way
 * Android would. A test first resets process-wide state (freshPreferencesStore and the default
 * exception handler). It then starts the backend replacement, stores a returning user's token,
 * sets up the providers and launches the launcher activity. Screen changes are seen by running the
 * main looper repeatedly and taking the application's next started intent, which is then launched
 * by hand. await and waitFor poll app state the same way, while the app's background threads keep
 * running.
 */
package me.melsavex.app

import me.melsavex.data.database.AppDatabase
import me.melsavex.app.ui.main.MainActivity
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.edit
import app.datastore.PreferenceRepository
import kotlinx.coroutines.runBlocking
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import app.di.PreferencesStore
import backend.BackendServer
import org.koin.core.context.GlobalContext
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of starting the app under Robolectric, shared by the start (AppLauncher) and the
 * job tests: the manifest's providers that Robolectric does not create, launching an activity as
 * Android would, and following the screens that it starts.
 */
object AppHost {

    /**
     * Android gives every process a default uncaught-exception handler; a plain JVM has none, and
     * Crashlytics, which hands uncaught exceptions on to it, would then end the whole JVM. This one
     * reports the exception, as the device's log would. Called before the app is created, and
     * after each test: each app's Crashlytics hands on to the handler before it, and an ended
     * test's one waits seconds for its stopped worker on every later exception.
     */
    fun installDefaultExceptionHandler() {
        // Replaces the handler outright, which drops whatever an earlier app had chained onto. An
        // uncaught exception is only printed, so it does not fail a test by itself.
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> System.err.println("Uncaught in ${thread.name}: $error") }
    }

    /** Creates the manifest's androidx-startup provider (ProcessLifecycleOwner), as Android would. */
    fun setUpProviders() {
        // The authority is the package name followed by .androidx-startup, which is where the
        // startup library's provider registers; creating the provider runs the initializers the
        // manifest lists.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "me.melsavex.app.androidx-startup")
    }

    /** The launcher intent of the manifest. */
    fun launcherIntent(): Intent {
        val context = RuntimeEnvironment.getApplication()
        // The !! throws if the manifest declares no launcher activity for the package.
        return context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    }

    /** Creates, starts and resumes the activity that [intent] names. */
    fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start and resume and makes it visible;
        // Class.forName throws if the component's class is not on the classpath.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Runs the main looper (and the clock) until some activity asks to start another one, for at most
     * [timeoutMs] of real time; the app's network calls run on their own threads meanwhile.
     */
    fun nextStartedActivity(timeoutMs: Long = 10_000): Intent? {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // With the default 10,000 ms and at least 20 ms of sleep per round, there are at most 500
        // rounds, so up to 50 s of looper clock can pass.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity removes the intent it returns, so each started screen is
            // reported once.
            application.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** The next screen of [type] that the app asks to start (others, such as the main screen's permission request, are passed over). */
    fun started(type: Class<*>): Intent {
        while (true) {
            // Intents for other screens are taken and dropped. The loop ends only on a match, or
            // when no screen starts during one whole ten-second wait, which throws.
            val intent = nextStartedActivity() ?: throw AssertionError("${type.simpleName} not started")
            if (intent.component?.className == type.name) return intent
        }
    }

    /** Follows the screens that [start] opens, one after another, and returns the one left showing. */
    fun follow(start: Activity, maxScreens: Int = 5): Activity {
        var current = start
        repeat(maxScreens) {
            // Robolectric does not launch started screens, so each step launches one by hand. With
            // maxScreens 1, as signedInMain uses, the first started screen is launched and
            // returned with no further wait.
            val next = nextStartedActivity() ?: return current
            current = launch(next)
        }
        return current
    }

    /**
     * The dialogs showing over [activity] (created from it or a wrapper of it); other screens left
     * below, such as the main screen with its own notices, are not counted.
     */
    fun showingOver(activity: Activity): List<android.app.Dialog> =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { dialog ->
            dialog.isShowing && generateSequence(dialog.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === activity }
        }

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // createBitmap rejects a zero width or height, so a window that is not laid out yet gives
        // a 1x1 image instead of throwing.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Android gives each process fresh statics; here one JVM runs the tests one after another, and
     * the app's preferences DataStore is a process-wide singleton bound to an earlier test's
     * application (its writes then never complete). This test's application gets its own, as a new
     * process would; so does the app's Room database, whose open instance is kept in a static, and
     * no signed-in user is held yet.
     */
    fun freshPreferencesStore() {
        app.session.CurrentUserHolder.setUser(null)
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // Reads the field the compiler generates for PreferencesStore's delegated dataStore
        // property; renaming that property makes getDeclaredField throw.
        val delegate = PreferencesStore::class.java.getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(PreferencesStore)
        // Clearing the delegate's cached INSTANCE makes its next read create a DataStore for the
        // current application.
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    }

    /** The backend replacement on a free port (another run may hold base_url's), the app pointed at it. */
    fun startBackend(): BackendServer =
        BackendServer().start(0).also { GlobalContext.get().setProperty("base_url", it.baseUrl) }

    /** A returning user signed in with [token]: the token in the app's DataStore, onboarding already seen. */
    fun returningUser(token: String) {
        val store = GlobalContext.get().get<PreferenceRepository>()
        // runBlocking returns only after the edit is written, so the token is stored before
        // anything is launched.
        runBlocking { store.dataStore.edit { it[store.userTokenKey] = token } }
        // commit writes synchronously, unlike apply, so the flag is stored before the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first_open", true).commit()
    }

    /** The app started from its launcher for the returning user of [token], on MainActivity once its user has loaded. */
    fun signedInMain(token: String): MainActivity {
        returningUser(token)
        setUpProviders()
        // The cast throws if the first screen the launcher starts is not MainActivity.
        val main = follow(launch(launcherIntent()), maxScreens = 1) as MainActivity
        await { main.viewModel.user.value }
        return main
    }

    /** Runs the main looper's due work, without moving its clock, until [value] gives a value, for at most ten seconds; other threads run meanwhile. */
    fun <T : Any> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // idleMainLooper runs only tasks that are already due, so a delayed post never fires
            // while waitFor polls; an exception thrown by value escapes at once.
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** Runs the main looper in 50 ms steps until [check] gives a value, for at most ten seconds; other threads (REST, sync) run meanwhile. */
    fun <T> await(check: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Each round moves the looper clock 50 ms, so delayed posts fire. Over 10 s with 20 ms
            // sleeps that is at most 500 rounds, about 25 s of app time.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            // runCatching catches everything check throws, including failed casts and assertions,
            // and treats it as not ready yet, so a check may cast data that is still missing.
            runCatching(check).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
