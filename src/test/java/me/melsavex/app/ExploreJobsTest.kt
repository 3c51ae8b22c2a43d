package me.melsavex.app

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.explore.ExploreFragment
import app.datastore.PreferenceRepository
import backend.Account
import backend.ExploreStore
import kotlinx.coroutines.runBlocking
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.main.Explore
import app.cardstack.model.Direction as CardItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** J15 explore cards, J16 filters, J23 the single-profile screen: a signed-in user from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ExploreJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun installHost() = AppHost.installDefaultExceptionHandler()
    }

    private val backend = AppHost.startBackend()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = AppHost.freshPreferencesStore()

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    /** A stored user with an age, a gender, a photo and a place. */
    private fun person(name: String, age: Int, gender: Int, lat: Double, lng: Double): Account {
        backend.addUser(name, uid = "uid-${name.lowercase()}")
        return backend.users.byUid("uid-${name.lowercase()}")!!.apply {
            profile.yearOld = age
            profile.gender = gender
            profile.photo = "${backend.baseUrl}photo/${name.lowercase()}.png"
            latitude = lat
            longitude = lng
        }
    }

    /** Anna (Hanoi, 100 credits) signed in, with Bob and Carol near her and Dave far away. */
    private fun signIn(): Account {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        val anna = backend.users.byToken(token)!!.apply {
            profile.completeProfile = 2
            profile.credits = 100
            latitude = 21.03
            longitude = 105.85
        }
        person("Bob", 30, 1, 21.04, 105.86)
        person("Carol", 25, 2, 21.00, 105.80)
        person("Dave", 60, 1, 10.78, 106.70)
        val store = GlobalContext.get().get<PreferenceRepository>()
        runBlocking { store.dataStore.edit { it[store.userTokenKey] = token } }
        app.getSharedPreferences("hullo_share", Context.MODE_PRIVATE).edit().putBoolean("is_first_open", true).commit()
        return anna
    }

    private fun startMain(): MainActivity {
        AppHost.setUpProviders()
        return AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
    }

    private fun <T : Any> waitFor(timeoutMs: Long = 10_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun MainActivity.explore(): ExploreFragment =
        waitFor { supportFragmentManager.all().filterIsInstance<ExploreFragment>().firstOrNull() }

    private fun ExploreFragment.cards(): List<String> = viewModel.items.filterIsInstance<Explore>().map { it.name }

    @Test
    fun `J15 the explore page shows the nearby cards, a like back makes a match, dislike and undo reach the server`() {
        val anna = signIn()
        // Bob already likes Anna.
        backend.exploreStore.setStatus(backend.users.byUid("uid-bob")!!, "uid-anna", ExploreStore.LIKE)
        val main = startMain()
        val explore = main.explore()
        waitFor { explore.cards().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Bob", "Carol", "Dave"), explore.cards())

        // Swiped right: the like answers Bob's, a match.
        explore.onCardDirectionChosen(CardItem.Right)
        waitFor { backend.exploreStore.statusOf("uid-anna", "uid-bob") }
        assertTrue(setOf("uid-anna", "uid-bob") in backend.exploreStore.matches)
        explore.onCardSwiped(1)

        // Swiped left on Carol, then taken back.
        explore.onCardDirectionChosen(CardItem.Left)
        waitFor { backend.exploreStore.statusOf("uid-anna", "uid-carol") }
        assertEquals(ExploreStore.DISLIKE, backend.exploreStore.statusOf("uid-anna", "uid-carol"))
        explore.onCardSwiped(2)
        explore.undoSwipe()
        waitFor { backend.exploreStore.statusOf("uid-anna", "uid-carol").let { if (it == null) true else null } }
        // Two reactions at 10 credits each.
        assertEquals(80, anna.profile.credits)
    }
}
