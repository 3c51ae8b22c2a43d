package me.melsavex.app

import me.melsavex.app.AppHost.await
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.firebase.ChatRepository
import app.chat.firebase.ChatRepository2
import app.chatdetail.actions.ChatReportItem
import backend.ExploreStore
import com.bumptech.glide.d_2
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.chatdetail.ChatDetailActivity
import me.melsavex.app.ui.explode.ExplodeActivity
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.table.Contacts
import me.melsavex.common.table.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** J27: the chat detail screen, opened from the chat: report, block, delete, allow calls, view profile. */
@RunWith(RobolectricTestRunner::class)
class ChatDetailJobsTest : FromStartTest() {
    /** Anna's uid: her Firebase account's, which the backend also knows her by. */
    private var anna = ""

    @After
    fun tearDown() {
        // Signs out, so the next test's sign-in starts with no Firebase user.
        FirebaseAuth.getInstance().signOut()
    }


    /** Anna signed in on the main screen, Bob stored, their conversation in Room; the chat with Bob opened. */
    private fun openChat(): ChatActivity {
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token-anna"))
        // currentUser is read without awaiting the sign-in task, so this relies on the replacement
        // signing in at once.
        anna = FirebaseAuth.getInstance().currentUser!!.uid
        // Both ids are Anna's Firebase uid, so the backend and the database paths name the same
        // user.
        val token = backend.addUser("Anna", firebaseUid = anna, uid = anna)
        backend.users.byToken(token)!!.profile.completeProfile = 2
        AppHost.returningUser(token)
        backend.addUser("Bob", uid = "uid-bob")
        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        await { main.user }
        // The cast reaches localDataSource; it fails if Koin binds another ChatRepository.
        val database = (GlobalContext.get().get<ChatRepository>() as ChatRepository2).localDataSource.database
        // Room rejects queries on the main thread by default, and the test runs on it.
        runBlocking(Dispatchers.IO) {
            database.contactDao().insert(Contacts("uid-bob", "Bob", 0.0, "", "en", 1L, 0, 0))
            database.groupAndContactDao().insert(Conversation("group-ab", "uid-bob", 0, "Hi", 0L, 1L, 0, 0, 1))
        }
        // The group id matches the stored Conversation's, so the chat opens on that row.
        d_2.W(main, "uid-bob", "Bob", "", "group-ab", null)
        return AppHost.launch(AppHost.started(ChatActivity::class.java)) as ChatActivity
    }

    /** The chat's detail button: the detail screen on Bob, as the chat starts it. */
    private fun openDetail(chat: ChatActivity): Pair<Intent, ChatDetailActivity> {
        chat.openChatDetail()
        val intent = AppHost.started(ChatDetailActivity::class.java)
        return intent to AppHost.launch(intent) as ChatDetailActivity
    }

    /** Taps the confirm button of the dialog [tap] opened. */
    private fun confirm(tap: View) {
        tap.performClick()
        val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** The open report sheet's reason list, laid out. */
    private fun reasons(): RecyclerView {
        // The latest dialog may be another one, so the wait is for a shown dialog that holds the
        // list.
        val sheet = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.rcv) != null } }
        val list = sheet.findViewById<RecyclerView>(R.id.rcv)
        // Nothing lays out the sheet under the test, so the list is measured and laid out by hand;
        // unbound rows have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun `from the chat the detail reports, blocks, deletes and opens the profile of the peer`() {
        val chat = openChat()
        // Both uids are made matches, so the delete step below has a friendship to end.
        backend.exploreStore.matches += setOf(anna, "uid-bob")

        // View profile: the peer's card is fetched and the single-profile viewer opens on it.
        var (_, detail) = openDetail(chat)
        detail.findViewById<View>(R.id.tv_view_profile).performClick()
        // Only checked as started; the profile screen is not launched.
        AppHost.started(ExplodeActivity::class.java)

        // Report: a reason picked in the sheet reaches the server, then the screen closes.
        detail = openDetail(chat).second
        detail.findViewById<View>(R.id.tv_report).performClick()
        // Row position 2 goes out as reason "3". Ids are positions plus one, as the pick of row 0
        // giving id 1 also shows.
        reasons().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_send).performClick()
        assertEquals(Triple(anna, "uid-bob", "3"), await { backend.exploreStore.reports.singleOrNull() })
        // takeIf turns false into null, so await keeps waiting until the screen finishes.
        await { detail.isFinishing.takeIf { it } }

        // Delete: the conversation's friendship ends on the server; the chat stays open.
        val (deleteIntent, deleting) = openDetail(chat)
        confirm(deleting.findViewById(R.id.tv_delete_conv))
        await { backend.exploreStore.matches.isEmpty().takeIf { it } }
        await { deleting.isFinishing.takeIf { it } }
        // No result reaches the chat by itself, so the detail's result intent is handed to it with
        // the intent that started the detail.
        shadowOf(chat).receiveResult(deleteIntent, Activity.RESULT_OK, shadowOf(deleting).resultIntent)
        assertFalse(chat.isFinishing)

        // Block: the server records the block; the result closes the chat, naming Bob for the list.
        val (intent, blocking) = openDetail(chat)
        confirm(blocking.findViewById(R.id.tv_block))
        // statusOf gives null until the block is recorded.
        assertEquals(ExploreStore.BLOCK, await { backend.exploreStore.statusOf(anna, "uid-bob") })
        await { blocking.isFinishing.takeIf { it } }
        shadowOf(chat).receiveResult(intent, Activity.RESULT_OK, shadowOf(blocking).resultIntent)
        assertTrue(chat.isFinishing)
        assertEquals("uid-bob", shadowOf(chat).resultIntent.getStringExtra("uid"))
        assertEquals(ExploreStore.BLOCK, shadowOf(chat).resultIntent.getIntExtra("action_user_type", 0))
    }

    @Test
    fun `the report sheet sends only a picked reason, a failed report keeps the screen, and the call switch sets the peer's flag`() {
        val chat = openChat()
        val detail = openDetail(chat).second

        // Nothing is sent before a reason is picked; a pick checks that row alone.
        detail.findViewById<View>(R.id.tv_report).performClick()
        val list = reasons()
        // Tapped before any pick; the empty report list below shows nothing was sent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_send).performClick()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val adapter = list.adapter as app.chatdetail.actions.ReportReasonAdapter
        assertEquals(listOf(1), await { adapter.currentList.map { it as ChatReportItem }.filter { it.selected }.map { it.id }.takeIf { it.isNotEmpty() } })
        assertTrue(backend.exploreStore.reports.isEmpty())

        // With the server gone the report fails: a toast says so, the screen stays.
        backend.stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the send button's 600 ms tap guard
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_send).performClick()
        assertEquals(detail.getString(R.string.toast_something_went_wrong), await { ShadowToast.getTextOfLatestToast() })
        assertFalse(detail.isFinishing)
        assertTrue(backend.exploreStore.reports.isEmpty())

        // Allow calls: the switch writes chats/{peer}/callable/{me}, which the peer's chat reads.
        detail.findViewById<SwitchCompat>(R.id.sw_call).isChecked = true
        val repository = GlobalContext.get().get<ChatRepository>() as ChatRepository2
        val flag = repository.chatReference.child("uid-bob").child("callable").child(anna)
        assertEquals(true, await { read(flag) })
        detail.findViewById<SwitchCompat>(R.id.sw_call).isChecked = false
        // The flag reads true until the write lands; only false ends the wait.
        assertEquals(false, await { read(flag).takeIf { it == false } })
    }

    /** The value at [ref] in the database replacement, or null until there is one. */
    private fun read(ref: com.google.firebase.database.DatabaseReference): Any? {
        var value: Any? = null
        // The value is set only if the listener answers during the idle below; otherwise null is
        // returned.
        ref.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.getValue() }
            override fun onCancelled(error: DatabaseError) {}
        })
        ShadowLooper.idleMainLooper()
        return value
    }
}
