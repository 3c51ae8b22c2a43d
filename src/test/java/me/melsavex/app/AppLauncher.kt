package me.melsavex.app

import backend.BackendServer
import java.io.File
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): runs the app as Android starts it, under Robolectric, the host. The backend
 * replacement listens on the port of the app's base_url; MainApplication comes from the manifest;
 * the launcher activity is launched and followed to the screen it leaves showing, which is printed
 * and saved as target/screenshots/start.png. Not part of `mvn test`:
 * `mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    companion object {
        /**
         * Runs once, before Robolectric creates the application for the first test, so the handler
         * is in place when the app starts.
         */
        @JvmStatic
        @BeforeClass
        fun installHost() = AppHost.installDefaultExceptionHandler()
    }

    /**
     * A field initialiser, so each test instance has its own server, stopped in tearDown.
     */
    private val backend = BackendServer().start()

    @After
    fun tearDown() {
        backend.stop()
        // Koin is global; it is stopped so the next test's application can start it again.
        stopKoin()
    }

    @Test
    fun start() {
        AppHost.setUpProviders()
        val screen = AppHost.follow(AppHost.launch(AppHost.launcherIntent()))
        // Relative to the working directory, which under Maven is the module's, hence target/.
        val file = File("target/screenshots/start.png")
        AppHost.screenshot(screen, file)
        println("The app is showing: ${screen.javaClass.name} (screenshot: ${file.path})")
    }
}
