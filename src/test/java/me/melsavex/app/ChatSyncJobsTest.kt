/*
 * Robolectric tests drive the chat sync end to end: a signed-in user is seeded into Firebase Auth,
 * the test backend and the DataStore, the sync service is created by hand with its binder
 * registered for bindService, and Bob's side is written straight into the Realtime Database.
 * Assertions then poll Room, opened under the per-user database name, and read database values
 * back as single value events, while the main looper is advanced in small steps so posted work and
 * listeners run. Each test starts from an emptied root, no signed-in user and no open group, and
 * destroys any service it created.
 */
package me.melsavex.app

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.chat.firebase.ChatRepository2
import app.datastore.PreferenceRepository
import app.notification.NotificationHelper
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import me.melsavex.app.service.ServiceControl
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.chat.ChatModel
import me.melsavex.common.model.chat.GroupModel
import me.melsavex.common.model.chat.MessageModel
import me.melsavex.common.model.chat.MessageStatusModel
import me.melsavex.common.model.chat.TransferMessageModel
import me.melsavex.common.model.chat.UserModel
import me.melsavex.data.database.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import security.Crypto
import session.BaseSession
import java.time.Duration

/** J06 background chat sync (ServiceControl's binder) and the chat's presence, typing and message status. */
@RunWith(RobolectricTestRunner::class)
class ChatSyncJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * One reference to the database root, shared by every helper; fresh() empties it before each
     * test.
     */
    private val root = FirebaseDatabase.getInstance().reference
    /**
     * Set only by createSyncService; tearDown destroys it so a service never outlives its test.
     */
    private var service: ServiceController<ServiceControl>? = null
    /** Anna's uid, as Firebase sign-in gave it. */
    private var anna = ""
    /**
     * Joins Anna's uid and Bob's with an underscore, so for a uid "u1" it reads "u1_uid-bob"; it
     * reads anna on each call, so it matches the app's ids only after signedIn.
     */
    private val group get() = "${anna}_uid-bob"

    @Before
    fun fresh() {
        // Clears what earlier tests wrote, so listeners start from an empty tree.
        root.removeValue()
        FirebaseAuth.getInstance().signOut()
        // No group counts as open on screen unless a test sets one, and the status test depends on
        // this reset.
        NotificationHelper.currentGroupId = null
    }

    @After
    fun tearDown() {
        service?.destroy()
    }

    /** Anna signed in earlier: her Firebase user, and the DataStore's token, uid and database name. */
    private fun signedIn() {
        // Signing in with a Facebook credential gives the Firebase user whose uid becomes Anna's
        // id everywhere else.
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("fb-token-anna"))
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        anna = uid
        // The backend user is tied to the same Firebase uid, so server data and Firebase paths
        // agree.
        val token = backend.addUser("Anna", firebaseUid = uid)
        backend.users.byToken(token)!!.profile.completeProfile = 2
        AppHost.returningUser(token)
        val store = GlobalContext.get().get<PreferenceRepository>()
        // The uid and the hullo_<uid> database name are written after returningUser, and they
        // match the name room() opens.
        runBlocking { store.dataStore.edit { it[store.userIdKey] = uid; it[store.databaseNameKey] = "hullo_$uid" } }
    }

    /** Android creates the bound service; Robolectric does not, so the host creates it and serves its binder. */
    private fun createSyncService(): BaseSession {
        // The same intent, with BaseSession's class name as action, is used both to create the
        // service and to ask it for its binder.
        val intent = Intent(app, ServiceControl::class.java).setAction(BaseSession::class.java.name)
        service = Robolectric.buildService(ServiceControl::class.java, intent).create()
        val binder = service!!.get().onBind(intent)
        // Any later bindService for ServiceControl, such as the splash's, now receives this
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ServiceControl::class.java), binder)
        return binder as BaseSession
    }

    /**
     * Polls until value() returns non-null and returns it; each round moves the main looper's
     * clock 100 ms, then sleeps 20 ms of real time. The deadline is wall-clock time, so a slow
     * machine gets fewer rounds; on timeout it throws AssertionError.
     */
    private fun <T : Any> waitFor(timeoutMs: Long = 10_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Builds the database anew on each call, on the IO dispatcher, and runs query with it as
     * receiver, so every read sees what the sync has written so far.
     */
    private fun <T> room(query: AppDatabase.() -> T): T =
        runBlocking { withContext(Dispatchers.IO) { AppDatabase.build(app, "hullo_$anna").query() } }

    /** Anna's conversation row in Room once its recent message reads [text]. */
    private fun conversationShowing(text: String) =
        waitFor { room { runBlocking { groupAndContactDao().getGroup().first() } }.firstOrNull { it.recentMessage == text } }

    /** The value stored at [path] now, read as the app reads it (a single value event). */
    private fun valueAt(path: String): Any? {
        // Stays null if the read is cancelled or the listener has not fired.
        var value: Any? = null
        root.child(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        // The listener is called on the main looper, so it has to idle before the value can be
        // returned.
        shadowOf(Looper.getMainLooper()).idle()
        return value
    }

    /** The first value of [flow], collected off the main thread while the main looper runs. */
    private fun <T> firstOf(flow: Flow<T>): T {
        // Collected on IO so the main looper stays free for waitFor to idle it.
        val first = CoroutineScope(Dispatchers.IO).async { flow.first() }
        // The result is wrapped in a one-item list because waitFor treats null as not ready; a
        // flow whose first value is null still completes here.
        return waitFor { first.takeIf { it.isCompleted }?.let { runBlocking { listOf(it.await()) } } }[0]
    }

    /** Bob's side, as the server opens a chat and Bob's app sends a text (messages push, group fields, status). */
    private fun bobWrites(text: String): String {
        // Milliseconds; the models below get seconds (now / 1000), while the transfer model keeps
        // milliseconds.
        val now = System.currentTimeMillis()
        root.child("groups/uid-bob").setValue(UserModel(name = "Bob", photo = "bob.jpg", language = "en", online = 0.0, updated_at = now / 1000))
        root.child("chats/$group").setValue(GroupModel(friend_type = 1, status = 1, updated_at = now / 1000, members = mapOf(anna to 1, "uid-bob" to 1)))
        // Anna's chat-list entry for Bob, with one unread; the first test removes it to take the
        // chat off her list.
        root.child("users/$anna/uid-bob").setValue(ChatModel(group_id = group, unread_count = 1, updated_at = now / 1000))
        // push() makes the new key, which is used as the message id, the transfer key and the
        // status's message reference.
        val post = FirebaseDatabase.getInstance("message_database_url").reference.child("messages").child(group).push()
        val model = MessageModel(author = "uid-bob", body = text, type = 1, messageId = post.key, groupId = group)
        // The message is serialized to JSON, encrypted, and wrapped with its key and time.
        post.setValue(TransferMessageModel(post.key, now, Crypto.encrypt(Crypto.json.encodeToString(MessageModel.serializer(), model))))
        root.child("chats/$group/recent_message").setValue(text)
        root.child("chats/$group/sent_by").setValue("uid-bob")
        // Status 0 is what the tests read as sent; the sync may raise it.
        root.child("chats/$group/message_status/$anna").setValue(MessageStatusModel(post.key, now / 1000, 0))
        // The key lets a test find this message in Room.
        return post.key!!
    }

    @Test
    fun `a chat and a message Bob writes reach the signed-in user's Room through the sync service`() {
        signedIn()
        backend.addUser("Bob", firebaseUid = "uid-bob")
        val session = createSyncService()
        AppHost.setUpProviders()
        // The splash finishes as it opens the main screen and, as on a device, is destroyed at once.
        val splash = Robolectric.buildActivity(me.melsavex.app.ui.splash.SplashActivity::class.java, AppHost.launcherIntent()).setup()
        // Taken before the splash is destroyed, so the main screen can be launched from it.
        val next = AppHost.nextStartedActivity()!!
        assertTrue(splash.get().isFinishing)
        // Android does not tell a connection that unbinds itself that the service went away.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        // Destroying the splash here checks that the session still reaches MainActivity after its
        // binder's first owner is gone.
        splash.pause().stop().destroy()
        val main = AppHost.launch(next)
        assertTrue(main is MainActivity)
        // The splash's delayed step outlives it and hands the bound session on (proceed): the sync starts.
        assertEquals(session, waitFor { (main as MainActivity).connection })
        // Moves the looper clock four seconds on, so work posted with a delay while the sync
        // starts has run before Bob writes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        val messageId = bobWrites("Hi Anna")
        val contact = waitFor { room { runBlocking { contactDao().getContacts().first() } }.firstOrNull { it.identity == "uid-bob" } }
        assertEquals("Bob", contact.name)
        val conversation = conversationShowing("Hi Anna")
        assertEquals(group, conversation.identity)
        assertEquals("uid-bob", conversation.ownerId)
        // One, as Bob's chat-list entry set unread_count.
        assertEquals(1, conversation.unread)
        // Anna's device got it: the status Bob left at sent (0) becomes delivered (2).
        assertEquals(2L, waitFor { valueAt("chats/$group/message_status/$anna/status")?.takeIf { it == 2L } })

        // A message the app can't read (its text isn't a message's JSON) is left out; the others still come in.
        FirebaseDatabase.getInstance("message_database_url").reference.child("messages").child(group).push()
            .let { it.setValue(TransferMessageModel(it.key, System.currentTimeMillis(), Crypto.encrypt("Hi"))) }
        // The chat screen points the binder at the group: its messages come into Room, still encrypted.
        (session as base.ItemClickCallback).listenToGroup(group)
        // Matched by the push key; the unreadable message pushed just before has none of Bob's id
        // and is not looked for.
        val stored = waitFor { room { systemIdInfoDao().getMessages() }.firstOrNull { it.msgIdentity == messageId } }
        // Room keeps the encrypted body, so it is decrypted and decoded before its text is
        // compared.
        assertEquals("Hi Anna", Crypto.json.decodeFromString(MessageModel.serializer(), Crypto.decrypt(stored.body!!)).body)

        // The chat leaves Anna's list: its row goes, and the sync stops following the group and Bob.
        root.child("users/$anna/uid-bob").removeValue()
        // Waits until no conversation row carries the group id.
        waitFor { room { runBlocking { groupAndContactDao().getGroup().first() } }.takeIf { rows -> rows.none { it.identity == group } } }
        val sync = session as chat.sync.ChatViewModel
        // Both the followed users and the followed groups must have dropped Bob's chat.
        waitFor { sync.userIds.takeIf { "uid-bob" !in it && group !in sync.groupIds } }
    }

    @Test
    fun `presence, typing and message status as the chat maps them`() {
        signedIn()
        // Cast to ChatRepository2, the class whose presence, typing and status behaviour is
        // checked here.
        val repo = GlobalContext.get().get<app.chat.firebase.ChatRepository>() as ChatRepository2

        // Presence: 0 while online, the last-seen time once offline; a watcher gets (uid, value).
        runBlocking { repo.updatePresence(true) }
        assertEquals(anna to 0L, firstOf(repo.observeOnlineStatus(anna)))
        // Taken before going offline, so the stored last-seen time must be at least this.
        val before = System.currentTimeMillis()
        runBlocking { repo.updatePresence(false) }
        val lastSeen = waitFor { valueAt("groups/$anna/online") as Long? }
        assertTrue(lastSeen >= before)

        // Typing: the peers typing in the group, never the signed-in user.
        runBlocking { repo.setTyping(group, true) }
        // Bob's typing flag is written directly, as his app would.
        root.child("chats/$group/typing/uid-bob").setValue(1)
        assertEquals(listOf("uid-bob"), firstOf(repo.observeTyping(group)))
        // Anna's own flag is stored as 1, yet the list above leaves her out.
        assertEquals(1L, valueAt("chats/$group/typing/$anna"))

        // Status: while the group is open on screen the sync leaves Bob's message at sent (0).
        NotificationHelper.currentGroupId = group
        // Written before the service exists, so the sync finds the message already there when it
        // starts.
        bobWrites("Are you there?")
        val session = createSyncService()
        // Nothing here binds the service, so the sync is started directly.
        session.start()
        conversationShowing("Are you there?")
        // Real sleep plus a simulated second give the sync the chance to change the status before
        // it is read.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0L, valueAt("chats/$group/message_status/$anna/status"))
        val statuses = firstOf(repo.observeMessageStatus(group)) as Map<*, *>
        // The raw value reads as a Long, while the mapped model holds the same status as an Int.
        assertEquals(0, (statuses[anna] as MessageStatusModel).status)
    }

    @Test
    fun `a sync started again, as each opening of the app starts it, still brings in the chat's news`() {
        signedIn()
        backend.addUser("Bob", firebaseUid = "uid-bob")
        val session = createSyncService()
        session.start()
        bobWrites("Hi Anna")
        conversationShowing("Hi Anna")
        // The second start runs on a sync that is already going; the next message must still reach
        // Room.
        session.start()
        bobWrites("Still there?")
        conversationShowing("Still there?")
    }
}
