package me.melsavex.app

import me.melsavex.app.AppHost.await
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.chat.GroupPeer
import app.chat.list.BuildMatchedItems
import app.chat.list.ConversationCollector
import app.chat.list.ConversationFragment
import app.chat.list.ConversationViewModel
import app.chat.list.SearchConversations
import app.chat.list.SwipeToDeleteCallback
import backend.ExploreStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import conversation.ConversationEmptyItem
import conversation.ConversationItem
import conversation.ConversationRowItem
import conversation.DateHeaderItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.table.Contacts
import me.melsavex.data.response.authenticate.Photos
import me.melsavex.common.table.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** J25: the Messages page of the main screen, the conversation list that the sync keeps in Room. */
@RunWith(RobolectricTestRunner::class)
class ConversationJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()


    private fun contact(uid: String, name: String) = Contacts(uid, name, 0.0, "$uid.jpg", "en", 1_700_000_000L, 0, 0)

    /** A group_table row as the sync writes it: friendType 2 is a match, the others plain chats. */
    private fun chat(group: String, owner: String, unread: Int, updateAt: Long, friendType: Int = 1) =
        Conversation(group, owner, unread, "hi from $owner", 0L, updateAt, 0, friendType, 0, 0)

    // A screen tall enough for the pages above the native ad and the tabs.
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun `the Messages page shows the conversations from Room with unread counts, search filters them and a swipe deletes one`() {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        val anna = backend.users.byToken(token)!!.apply { profile.completeProfile = 2 }
        AppHost.returningUser(token)
        for (name in listOf("Bob", "Cara", "Dan")) {
            val uid = "uid-${name.lowercase()}"
            backend.addUser(name, uid = uid)
            // The explore page beside the list shows them as cards, each with a photo.
            backend.users.byUid(uid)!!.profile.apply { photo = "$uid.jpg"; photos = arrayListOf(Photos(id = 1, photoPath = "$uid.jpg")) }
        }
        // Anna and Cara matched on the server; deleting the chat deletes the friendship too.
        backend.exploreStore.setStatus(backend.users.byUid("uid-cara")!!, "uid-anna", ExploreStore.LIKE)
        backend.exploreStore.setStatus(anna, "uid-cara", ExploreStore.LIKE)

        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        await { main.user }
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = nav.menu.getItem(3).itemId
        val page = await { main.supportFragmentManager.fragments.filterIsInstance<ConversationFragment>().firstOrNull() }

        // The sync's own writes: Bob is a match (the matched row on top), Cara and Dan plain chats.
        val chats = page.viewModel.useCase.repository
        thread {
            listOf(contact("uid-bob", "Bob"), contact("uid-cara", "Cara"), contact("uid-dan", "Dan")).forEach(chats::saveContacts)
            chats.saveConversation(chat("g-bob", "uid-bob", 1, 1_700_000_300L, friendType = 2))
            chats.saveConversation(chat("g-cara", "uid-cara", 2, 1_700_000_100L))
            chats.saveConversation(chat("g-dan", "uid-dan", 3, 1_700_000_200L))
        }.join()

        val list = page.binding.primaryList as RecyclerView
        fun rows() = page.matchedAdapter.currentList.filterIsInstance<ConversationRowItem>()
        assertEquals(listOf("Dan" to 3, "Cara" to 2), await { rows().map { it.name to it.unreadMsgCount }.takeIf { it.size == 2 } })
        val shown = await { list.findViewHolderForAdapterPosition(0)!!.itemView.takeIf { it.findViewById<TextView>(R.id.tv_unread).text == "3" } }
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.tv_unread).visibility)
        assertEquals(listOf("Bob"), await { page.adapter.currentList.filterIsInstance<ConversationItem>().map { it.name }.ifEmpty { null } })
        // The tab's badge counts every unread message.
        assertEquals(6, await { main.viewModel.unreadCount.value?.takeIf { it == 6 } })

        // A tap opens the chat with the peer and the group, as ChatActivity reads its screen.
        shown.performClick()
        val intent = AppHost.nextStartedActivity()!!
        assertEquals(ChatActivity::class.java.name, intent.component!!.className)
        val peer = intent.getBundleExtra("BaseActivityScreen")!!.getParcelable<GroupPeer>("BaseActivityScreen")!!
        assertEquals("uid-dan" to "g-dan", peer.peerId to peer.groupId)

        val search = page.binding.searchView.findViewById<EditText>(R.id.edt_search)
        search.setText("CAR")
        assertEquals(listOf("Cara"), await { rows().map { it.name }.takeIf { it.size == 1 } })
        search.setText("")
        await { rows().takeIf { it.size == 2 } }

        // Swiping Cara's row away deletes her chat in Room and the friendship on the server.
        val caraRow = await { list.findViewHolderForAdapterPosition(rows().indexOfFirst { it.name == "Cara" }) }
        SwipeToDeleteCallback(page).onSwiped(caraRow, ItemTouchHelper.START)
        assertEquals(listOf("Dan"), await { rows().map { it.name }.takeIf { it.size == 1 } })
        await { backend.exploreStore.matches.none { "uid-cara" in it }.takeIf { it } }
        val left = runBlocking { kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            chats.localDataSource.database.groupAndContactDao().fetchLastGroupsSync()
        } }
        assertEquals("g-bob", left.identity)
    }

    @Test
    fun `the list's rules - matched chats apart, unread summed, search by name ignoring case`() {
        // The view model alone: its own Room collectors are stopped before they start.
        val viewModel = ConversationViewModel(app, GlobalContext.get().get())
        viewModel.viewModelScope.cancel()
        val bob = chat("g-bob", "uid-bob", 1, 300L, friendType = 2)
        val cara = chat("g-cara", "uid-cara", 2, 100L)
        val dan = chat("g-dan", "uid-dan", 4, 200L)
        runBlocking { ConversationCollector(viewModel, 2).emit(listOf(bob, dan, cara)) }
        // Matched chats (friendType 2) form their own section; the unread total covers all.
        assertEquals(listOf(bob), viewModel.pinnedItems)
        assertEquals(listOf(dan, cara), viewModel.archivedItems)
        assertEquals(7, await { viewModel.mutableContacts.value })

        viewModel.conversationMap = listOf(contact("uid-bob", "Bob"), contact("uid-cara", "Cara"), contact("uid-dan", "Dan")).associateBy { it.identity }
        // The matched section starts with the who-liked header only when someone liked the user.
        val matched = runBlocking { BuildMatchedItems(viewModel, viewModel.pinnedItems, viewModel.conversationMap, 5).build() }
        assertEquals(5, (matched.first() as DateHeaderItem).timestamp)
        assertEquals(1, runBlocking { BuildMatchedItems(viewModel, viewModel.pinnedItems, viewModel.conversationMap, 0).build() }.size)

        fun search(keyword: String) = runBlocking { SearchConversations(viewModel, keyword).search() }
            .let { (top, rows) -> top.map { it.name } to rows.map { it.name } }
        assertEquals(emptyList<String>() to listOf("Dan"), search("dA"))
        assertEquals(listOf("Bob") to emptyList<String>(), search("b"))
        // An empty keyword matches nothing here; the list goes back to its full content instead.
        assertEquals(emptyList<String>() to emptyList<String>(), search(""))
        assertTrue(search("zed").let { it.first.isEmpty() && it.second.isEmpty() })

        // The last chat deleted: the list shows its empty item, the sections and the total are emptied.
        runBlocking { ConversationCollector(viewModel, 2).emit(emptyList<Conversation>()) }
        assertTrue(await { viewModel.mutableFilters.value as? List<*> }.single() is ConversationEmptyItem)
        assertEquals(emptyList<Conversation>() to emptyList<Conversation>(), viewModel.pinnedItems to viewModel.archivedItems)
        await { viewModel.mutableContacts.value?.takeIf { it == 0 } }
    }
}
