/*
 * Base class for the Robolectric tests that run the app from its launcher start against an in-test
 * backend; each subclass test starts from clean app storage and leaves Koin stopped for the next
 * test.
 */
package me.melsavex.app

import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin

/**
 * A test that runs the app from its start as a new process would: the host's exception handler
 * before the class, a backend replacement of its own per test, a fresh DataStore and Room before
 * it, and the backend and Koin stopped and the host's exception handler back after it (after the
 * test class's own @After).
 */
abstract class FromStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun installHost() = AppHost.installDefaultExceptionHandler()
    }

    protected val backend = AppHost.startBackend()

    @Before
    fun freshProcess() = AppHost.freshPreferencesStore()

    @After
    fun stopHost() {
        backend.stop()
        stopKoin()
        AppHost.installDefaultExceptionHandler()
    }
}
