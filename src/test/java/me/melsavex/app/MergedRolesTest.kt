package me.melsavex.app

import android.util.Log
import com.bumptech.glide.Glide
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.data.response.authenticate.Photos
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The app roles of the R8-merged classes that the app's start joins. */
@RunWith(RobolectricTestRunner::class)
class MergedRolesTest : FromStartTest() {
    @Test
    fun `the explore cards' first image load sets Glide up with the app's GlideAppModule`() {
        // Glide is one per process: as in a new process, the app's first image load creates it.
        Glide.tearDown()
        // Glide's discovery message is written at DEBUG level, so that level is turned on for the
        // "Glide" tag to keep the line in the recorded logs.
        ShadowLog.setLoggable("Glide", Log.DEBUG)
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        backend.users.byToken(token)!!.profile.completeProfile = 2
        backend.addUser("Bob", uid = "uid-bob")
        // Bob's photo is served by the test backend, so the explore page has a card with a real
        // image to load.
        backend.users.byUid("uid-bob")!!.profile.apply { photo = "${backend.baseUrl}photo/bob.png"; photos = arrayListOf(Photos(id = 1, photoPath = photo)) }
        AppHost.returningUser(token)
        AppHost.setUpProviders()
        assertTrue(AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) is MainActivity)
        // This returns once the block gives a non-null value, so a matching log line alone ends
        // the wait.
        AppHost.await {
            ShadowLog.getLogsForTag("Glide").firstOrNull {
                it.msg == "Discovered AppGlideModule from annotation: me.melsavex.app.di.GlideAppModule"
            }
        }
    }
}
