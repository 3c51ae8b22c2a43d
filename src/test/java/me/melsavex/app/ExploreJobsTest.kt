package me.melsavex.app

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.view.allViews
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.RadioButton
import app.explore.ApiRepository
import app.explore.ExploreArgs
import me.melsavex.app.AppHost.waitFor
import me.melsavex.data.request.authenticate.SignUpFirebaseTokenRequest
import app.session.CurrentUserHolder
import backend.ProfileUpdate
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import me.melsavex.data.response.authenticate.Photos
import me.melsavex.data.response.main.ExploreResponse
import me.melsavex.data.response.main.PhotoResponse
import com.bumptech.glide.d_2
import app.explore.ExploreFragment
import app.search.SettingFragment
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.explode.ExplodeActivity
import org.robolectric.shadows.ShadowDialog
import backend.Account
import backend.ExploreStore
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.main.Explore
import app.cardstack.model.Direction as CardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J15 explore cards, J16 filters, J23 the single-profile screen: a signed-in user from the launcher. */
@RunWith(RobolectricTestRunner::class)
class ExploreJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A stored user with an age, a gender, a photo and a place. */
    private fun person(name: String, age: Int, gender: Int, lat: Double, lng: Double): Account {
        backend.addUser(name, uid = "uid-${name.lowercase()}")
        return backend.users.byUid("uid-${name.lowercase()}")!!.apply {
            profile.yearOld = age
            profile.gender = gender
            profile.photo = "${backend.baseUrl}photo/${name.lowercase()}.png"
            profile.photos = arrayListOf(Photos(id = 1, photoPath = profile.photo))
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
        AppHost.returningUser(token)
        return anna
    }

    private fun startMain(): MainActivity {
        AppHost.setUpProviders()
        return AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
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

        // Swiped left on Carol, then taken back: the card stack's rewind sends the undo.
        explore.onCardDirectionChosen(CardItem.Left)
        waitFor { backend.exploreStore.statusOf("uid-anna", "uid-carol") }
        assertEquals(ExploreStore.DISLIKE, backend.exploreStore.statusOf("uid-anna", "uid-carol"))
        // After each reaction the app reloads the user: it holds the server's balance.
        assertEquals(80, waitFor { CurrentUserHolder.currentUser()?.credits?.takeIf { it == anna.profile.credits } })
        explore.onCardSwiped(2)
        explore.onRewound()
        waitFor { backend.exploreStore.statusOf("uid-anna", "uid-carol").let { if (it == null) true else null } }
        // Two reactions and the undo at 10 credits each.
        assertEquals(70, anna.profile.credits)
    }

    @Test
    fun `J16 filters from the empty explore are saved to the server and the next explore answer follows them`() {
        val anna = signIn()
        // Nobody is 18 to 20: the explore is empty, and its notice leads to the filters.
        anna.profile.configs = """{"explore":{"old":{"from":18,"to":20},"gender":0,"location":{"max":"500","lat":21.03,"lng":105.85}}}"""
        val main = startMain()
        val explore = main.explore()
        val notice = waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.text_cancel) }
        notice.performClick()
        val settings = waitFor { main.supportFragmentManager.all().filterIsInstance<SettingFragment>().firstOrNull()?.takeIf { it.isResumed } }

        // The stored gender 0 shows as "Everyone"; the user taps "Women".
        val radios = (0 until settings.binding.radioGroup.childCount).map { settings.binding.radioGroup.getChildAt(it) as RadioButton }
        assertEquals("Everyone", radios.single { it.isChecked }.text)
        radios.single { it.text == "Women" }.performClick()
        // 25 to 35 years, within 50 km of Hanoi; and no longer a public profile.
        // (the fields the slider and seek bar drags set)
        settings.minAge = 25
        settings.maxAge = 35
        settings.maxRadius = 50
        settings.latitude = 21.03
        settings.longitude = 105.85
        // With the server gone the request fails: the loading goes, a toast says so, the filters stay.
        backend.stop()
        settings.binding.textDone.performClick()
        val failed = main.getString(R.string.toast_something_went_wrong)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == failed } }
        assertEquals(emptyList<android.app.Dialog>(), AppHost.showingOver(main))
        assertTrue(settings.isResumed)
        backend.start(backend.port)
        settings.binding.swOnOff.isChecked = false
        settings.binding.textDone.performClick()

        waitFor { anna.profile.configs?.takeIf { "\"max\":50" in it && "\"gender\":99" in it } }
        waitFor { explore.cards().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Carol"), explore.cards())
        waitFor { anna.profile.publicProfile?.takeIf { it == 0 } }
    }

    @Test
    fun `J15 a card's rows share the profile, report and block it`() {
        signIn()
        val explore = startMain().explore()
        waitFor { explore.cards().takeIf { it.isNotEmpty() } }
        val rows = explore.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun row(position: Int): View = rows.run {
            scrollToPosition(position)
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
            findViewHolderForAdapterPosition(position)!!.itemView
        }
        val count = waitFor { rows.adapter!!.itemCount.takeIf { it > 2 } }
        // The share row (the last of the card's list) opens the share sheet with the profile's link.
        row(count - 2).performClick()
        val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The report row, under it, opens the reasons; the one picked reaches the server.
        (row(count - 1) as ViewGroup).getChildAt(0).performClick()
        explore.selectedReason = 0
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_send).performClick()
        assertEquals("uid-bob", waitFor { backend.exploreStore.reports.firstOrNull() }.second)
        // The block row, once confirmed, blocks the user (friend status 4).
        (row(count - 1) as ViewGroup).getChildAt(1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { backend.exploreStore.statusOf("uid-anna", "uid-bob")?.takeIf { it == ExploreStore.BLOCK } }
    }

    @Test
    fun `J15 a signed-up user's card shows the choices, its chat button opens the chat sheet, and paying 80 coins opens the chat with that user`() {
        val anna = signIn().apply { profile.freeChatRequest = 0 }
        // Bob went through the sign-up: to go out, taken, music, sports and cooking; nothing else kept.
        val signUp = SignUpFirebaseTokenRequest("", "Bob", "01/02/1994", "", 1, 0, "", "", 0, 1, listOf(2, 5, 6))
        ProfileUpdate.applySignUp(backend.users.byUid("uid-bob")!!, Json.encodeToJsonElement(SignUpFirebaseTokenRequest.serializer(), signUp).jsonObject)
        val explore = startMain().explore()
        waitFor { explore.cards().takeIf { it.isNotEmpty() } }
        val card = waitFor { explore.cardAdapter.currentList.filterIsInstance<feed.items.CardItem>().firstOrNull { it.uid == "uid-bob" } }.items
        val texts = card.filterIsInstance<feed.items.DescriptionItem>().map { it.desc } +
            card.filterIsInstance<feed.items.TagsItem>().flatMap { tags -> tags.tags.map { (it as feed.items.TagItem).tag } }
        assertTrue(texts.containsAll(listOf(app.getString(R.string.reason_go_out), app.getString(R.string.taken))))
        val passions = listOf(R.string.passion_music, R.string.passion_sports, R.string.passion_cooking).map { app.getString(it) }
        assertEquals(passions, texts.mapNotNull { text -> passions.firstOrNull { text.endsWith(" $it") } })
        ShadowDialog.reset()
        // The top card of the stack is drawn last: its chat button is the last one.
        waitFor { explore.view?.allViews?.lastOrNull { it.id == R.id.img_message } }.performClick()
        val sheet = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.layout_use_coin) != null } }
        assertEquals("Chat now with Bob", sheet.findViewById<TextView>(R.id.text_chat_now_with).text.toString())
        sheet.findViewById<View>(R.id.layout_use_coin).performClick()
        waitFor { backend.exploreStore.chats.values.firstOrNull() }
        assertEquals(setOf("uid-anna", "uid-bob"), backend.exploreStore.chats.values.single())
        assertEquals(20, anna.profile.credits)
        AppHost.started(ChatActivity::class.java)
    }

    @Test
    fun `J23 one card on its own screen is read-only, and a report from it reaches the server`() {
        signIn()
        val main = startMain()
        val photo = backend.users.byUid("uid-carol")!!.profile.photo
        val carol = ExploreResponse(name = "Carol", photo = photo, photos = listOf(PhotoResponse(id = 1, photoPath = photo)), uid = "uid-carol", yearOld = 25).convert()
        d_2.Y(main, ExploreArgs("Carol", carol), carol, false)
        val profile = AppHost.launch(AppHost.nextStartedActivity()!!) as ExplodeActivity
        val card = waitFor { profile.supportFragmentManager.all().filterIsInstance<ExploreFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertEquals(listOf("Carol"), card.cards())
        // No report and block row under the read-only card.
        // (the card list is built after a 500 ms debounce: the clock moves on)
        val rows = AppHost.await {
            card.requireView().apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }.allViews.firstNotNullOfOrNull { (it as? RecyclerView)?.adapter as? app.explore.FeedAdapter }
        }
        assertEquals(AppHost.await { rows.currentList.size.takeIf { it > 0 } }, rows.itemCount)

        // A like button does nothing here; a report does.
        card.onSwipeAction(5)
        card.viewModel.report("spam")
        waitFor { backend.exploreStore.reports.firstOrNull() }
        assertEquals(Triple("uid-anna", "uid-carol", "spam"), backend.exploreStore.reports.single())
        assertEquals(null, backend.exploreStore.statusOf("uid-anna", "uid-carol"))
    }

    @Test
    fun `swipe gates - credits, free reactions and premium, and the server takes the credits`() {
        val anna = signIn()
        anna.profile.credits = 15
        val main = startMain()
        val explore = main.explore()
        waitFor { explore.cards().takeIf { it.isNotEmpty() } }
        // 15 credits: a like (10) passes, an undo (20) does not and nothing is undone.
        assertTrue(explore.canSwipe(ApiRepository.Liked, false))
        assertFalse(explore.canSwipe(ApiRepository.Undo, false))
        // The server takes 10 per reaction; free reactions go first; premium costs nothing.
        val store = backend.exploreStore
        store.setStatus(anna, "uid-bob", ExploreStore.LIKE)
        assertEquals(5, anna.profile.credits)
        anna.profile.freeReaction = 1
        store.setStatus(anna, "uid-carol", ExploreStore.DISLIKE)
        assertEquals(listOf(0, 5), listOf(anna.profile.freeReaction, anna.profile.credits))
        anna.profile.isPremiumAccount = 1
        store.setStatus(anna, "uid-dave", ExploreStore.LIKE)
        assertEquals(5, anna.profile.credits)
        // Reacted-to, blocked-by and filtered-out users leave the list.
        store.setStatus(anna, "uid-dave", ExploreStore.UNDO)
        store.setStatus(backend.users.byUid("uid-dave")!!, "uid-anna", ExploreStore.BLOCK)
        assertEquals(emptyList<Account>(), store.explore(anna, backend.users.all(), null, null, null).map { it.first })
    }

    @Test
    fun `the filter payload - age bounds either way round, whole country radius, gender choices`() {
        val filter = ExploreStore.ExploreFilter.of("""{"explore":{"old":{"to":40,"from":20},"gender":99,"location":{"max":"500","lat":21.0,"lng":105.8}}}""")
        assertEquals(listOf(20, 40), listOf(filter.minAge, filter.maxAge))
        assertEquals(null, filter.radiusKm)
        assertEquals(21.0, filter.lat)
        assertTrue(filter.acceptsGender(2))
        assertFalse(filter.acceptsGender(1))
        val near = ExploreStore.ExploreFilter.of("""{"explore":{"old":{"to":20,"from":40},"gender":1,"location":{"max":"50"}}}""")
        assertEquals(listOf(20, 40, 50), listOf(near.minAge, near.maxAge, near.radiusKm!!.toInt()))
        assertFalse(near.acceptsGender(2))
        assertTrue(ExploreStore.ExploreFilter.of(null).acceptsGender(2))
    }
}
