package me.melsavex.app

import android.app.Application
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.RemoteMessage
import me.melsavex.app.service.firebase.FirebaseMessageReceiver
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.chat.MessageModel
import me.melsavex.common.model.chat.TransferMessageModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import security.Crypto
import java.util.concurrent.TimeUnit

/** J26: the chat screen, reached from a chat push (J05 type 2), its messages through the database replacement. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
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

    private fun <T> await(check: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            runCatching(check).getOrNull()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The value at [path] of the one database tree, read once. */
    private fun read(path: String): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        return value
    }

    /** The texts of the chat's message rows on screen. */
    private fun shownTexts(chat: ChatActivity): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.id == R.id.tv_msg && view.visibility == View.VISIBLE) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        chat.binding.recyclerView.measure(0, 0)
        chat.binding.recyclerView.layout(0, 0, 1080, 1920)
        walk(chat.binding.recyclerView)
        return texts
    }

    @Test
    fun `a chat push opens the conversation, a text sent lands encoded and shows, the peer's reply shows decoded`() {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        backend.users.byToken(token)!!.profile.completeProfile = 2
        AppHost.returningUser(token)
        backend.addUser("Bob", firebaseUid = "uid-bob")
        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        val me = await { main.user }.uid!!

        // Bob's message push: its notification opens the chat with Bob in that group.
        val group = "group-${System.nanoTime()}"
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(FirebaseMessageReceiver::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").setData(
                mapOf("type" to "2", "sender" to "uid-bob", "conversation_id" to group, "name" to "Bob", "messaging" to "Hi", "avatar" to "")
            ).build()
        )
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        val chat = AppHost.launch(shadowOf(notification.contentIntent).savedIntent) as ChatActivity
        assertEquals(group, chat.callInfo!!.groupId)
        assertEquals("uid-bob", chat.callInfo!!.peerId)

        // Anna sends a text: it lands under messages/{group} encrypted, and shows.
        chat.binding.edtInput.setText("Hello Bob")
        chat.binding.btnSend.performClick()
        val stored = await { (read("messages/$group") as Map<*, *>).values.single() as Map<*, *> }
        assertFalse((stored["message"] as String).contains("Hello Bob"))
        val sent = Crypto.jsonCodec().decodeFromString(MessageModel.serializer(), Crypto.decrypt(stored["message"] as String))
        assertEquals(listOf("Hello Bob", me, 1), listOf(sent.body, sent.author, sent.type))
        assertEquals("Hello Bob", await { read("chats/$group/recent_message") })
        await { shownTexts(chat).takeIf { "Hello Bob" in it } }

        // Bob answers the way the app writes a message: it shows decoded.
        val reply = MessageModel(author = "uid-bob", body = "Hi Anna", groupId = group, messageId = "m-bob", type = 1)
        FirebaseDatabase.getInstance().getReference("messages/$group").push().setValue(
            TransferMessageModel("m-bob", System.currentTimeMillis(), Crypto.encrypt(Crypto.jsonCodec().encodeToString(MessageModel.serializer(), reply)))
        )
        assertEquals(listOf("Hello Bob", "Hi Anna"), await { shownTexts(chat).reversed().takeIf { it.size == 2 } })
    }
}
