package me.melsavex.app

import me.melsavex.app.AppHost.await
import android.app.Application
import android.app.NotificationManager
import android.view.View
import androidx.core.view.allViews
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
import me.melsavex.common.model.chat.RecentFileModel
import me.melsavex.common.model.chat.TransferMessageModel
import me.melsavex.common.table.Message
import app.auth.AuthCoordinator
import app.chat.GroupBoundaryRule
import app.sticker.Sticker
import org.koin.core.context.GlobalContext
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import security.Crypto
import java.util.concurrent.TimeUnit

/** J26: the chat screen, reached from a chat push (J05 type 2), its messages through the database replacement. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest : FromStartTest() {
    private val app: Application = RuntimeEnvironment.getApplication()

    private var service: org.robolectric.android.controller.ServiceController<me.melsavex.app.service.ServiceControl>? = null

    @After
    fun tearDown() {
        service?.destroy()
    }


    /** The value at [path] of the one database tree, read once. */
    private fun read(path: String): Any? {
        var value: Any? = null
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { value = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        // The database replacement answers on the main thread.
        ShadowLooper.idleMainLooper()
        return value
    }

    /** The texts of the chat's message rows on screen, top to bottom, each with whether it is drawn on the right half. */
    private fun shownTexts(chat: ChatActivity): Map<String, Boolean> {
        val rows = mutableListOf<Pair<Int, Pair<String, Boolean>>>()
        val list = chat.binding.recyclerView
        fun walk(view: View) {
            if (view is TextView && view.id == R.id.tv_msg && view.visibility == View.VISIBLE) {
                val bounds = android.graphics.Rect().also { view.getDrawingRect(it); list.offsetDescendantRectToMyCoords(view, it) }
                rows += bounds.top to (view.text.toString() to (bounds.left >= list.width / 2))
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        walk(list)
        return rows.sortedBy { it.first }.associate { it.second }
    }

    /** Anna signed in on the main screen, Bob stored; returns Anna's uid. */
    private fun signIn(): String {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        backend.users.byToken(token)!!.profile.completeProfile = 2
        AppHost.returningUser(token)
        backend.addUser("Bob", firebaseUid = "uid-bob")
        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity
        return await { main.user }.uid!!
    }

    /** Bob's (or [sender]'s) chat push in [group]; its notification, tapped, opens the chat. */
    private fun openFromPush(group: String, sender: String = "uid-bob"): ChatActivity {
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(FirebaseMessageReceiver::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").setData(
                mapOf("type" to "2", "sender" to sender, "conversation_id" to group, "name" to "Bob", "messaging" to "Hi", "avatar" to "")
            ).build()
        )
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last()
        return AppHost.launch(shadowOf(notification.contentIntent).savedIntent) as ChatActivity
    }

    /** The message stored under messages/{group}, decrypted. */
    private fun storedMessage(group: String): MessageModel {
        val stored = await { (read("messages/$group") as Map<*, *>).values.single() as Map<*, *> }
        return Crypto.jsonCodec().decodeFromString(MessageModel.serializer(), Crypto.decrypt(stored["message"] as String))
    }

    /**
     * With the microphone granted, opens [chat]'s voice sheet, holds its record button for 200 ms and
     * ends the gesture with [end]; returns the sheet's view.
     */
    private fun holdOnVoiceSheet(chat: ChatActivity, end: Int): View {
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        chat.binding.btnVoice.performClick()
        val sheet = await { chat.supportFragmentManager.findFragmentByTag("VOICE")?.view }
        val record = sheet.findViewById<View>(R.id.btn_record)
        fun touch(action: Int) = record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        touch(end)
        return sheet
    }

    /** The colour behind [view]: its own background first, then its parents' (the page's white where no view has one). */
    private fun ground(view: View) = generateSequence(view) { it.parent as? View }.firstNotNullOfOrNull {
        (it.background as? android.graphics.drawable.GradientDrawable)?.color?.defaultColor ?: (it.background as? android.graphics.drawable.ColorDrawable)?.color
    } ?: android.graphics.Color.WHITE

    /** A message row as the sync stores it: the MessageModel's JSON, encrypted. */
    private fun row(id: String, time: Long, group: String, model: MessageModel) =
        Message(id, time, Crypto.encrypt(Crypto.jsonCodec().encodeToString(MessageModel.serializer(), model)), group)

    /** [model] written under messages/{group} as a phone sends it: its id and group set, encrypted; the sync takes it from there. */
    private fun post(group: String, model: MessageModel, time: Long = System.currentTimeMillis()) {
        val post = FirebaseDatabase.getInstance().reference.child("messages").child(group).push()
        val sent = model.copy(messageId = post.key, groupId = group)
        post.setValue(TransferMessageModel(post.key, time, Crypto.encrypt(Crypto.jsonCodec().encodeToString(MessageModel.serializer(), sent))))
    }

    @Test
    fun `chat pushes from two people each leave a notification that opens its own chat`() {
        signIn()
        openFromPush("group-bob")
        openFromPush("group-carl", sender = "uid-carl")
        val opened = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { (AppHost.launch(shadowOf(it.contentIntent).savedIntent) as ChatActivity).callInfo!!.groupId }
        assertEquals(setOf("group-bob", "group-carl"), opened.toSet())
    }

    @Test
    fun `a chat push opens the conversation, a text sent lands encoded with its status and recent text`() {
        val me = signIn()
        val group = "group-${System.nanoTime()}"
        val chat = openFromPush(group)
        assertEquals(listOf(group, "uid-bob"), listOf(chat.callInfo!!.groupId, chat.callInfo!!.peerId))
        // The header names the peer; the sticker panel shows a tab for each shipped pack.
        assertEquals("Bob", chat.binding.tvName.text.toString())
        FirebaseDatabase.getInstance().getReference("groups/uid-bob/online").setValue(0)
        assertEquals("Online", await { chat.binding.tvStatus.text.toString().takeIf { it.isNotEmpty() } })
        val tabs = chat.binding.vSticker.binding.thirdView as com.google.android.material.tabs.TabLayout
        assertEquals(listOf("Basic", "More"), await { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }.takeIf { it.isNotEmpty() } })
        // The input row sits on the screen's bottom, on the sticker panel while it shows, and on the bottom again once the input is tapped.
        val input = chat.findViewById<View>(R.id.layout_input)
        val area = input.parent as View
        ShadowLooper.idleMainLooper()
        assertEquals(area.height, input.bottom)
        chat.binding.btnSticker.performClick()
        ShadowLooper.idleMainLooper()
        val panel = chat.binding.vSticker
        assertEquals(listOf(panel.top, area.height, app.resources.getDimensionPixelSize(R.dimen.chat_sticker_panel_height)), listOf(input.bottom, panel.bottom, panel.height))
        chat.binding.edtInput.clearFocus()
        chat.binding.edtInput.requestFocus()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(View.GONE, area.height), listOf(panel.visibility, input.bottom))

        chat.binding.edtInput.setText("  Hello Bob ")
        chat.binding.btnSend.performClick()
        val raw = await { (read("messages/$group") as Map<*, *>).values.single() as Map<*, *> }
        assertFalse((raw["message"] as String).contains("Hello Bob"))
        val sent = storedMessage(group)
        assertEquals(listOf("Hello Bob", me, 1), listOf(sent.body, sent.author, sent.type))
        assertEquals("", chat.binding.edtInput.text.toString())
        assertEquals("Hello Bob", await { read("chats/$group/recent_message") })
        assertEquals(0L, (await { read("chats/$group/message_status/$me") } as Map<*, *>)["status"].toString().toLong())
    }

    @Test
    fun `stored rows show decoded on their sides, stickers by their asset path, grouped by sender`() {
        val me = signIn()
        val group = "group-${System.nanoTime()}"
        val chat = openFromPush(group)
        val dao = GlobalContext.get().get<AuthCoordinator>().repository.localDataSource.database.systemIdInfoDao()
        val now = System.currentTimeMillis()
        // As the sync stores them: off the main thread.
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { dao.insert(listOf(
            row("m1", now, group, MessageModel(author = me, body = "Hello Bob", type = 1)),
            row("m2", now + 1, group, MessageModel(author = "uid-bob", body = "Hi Anna", type = 1)),
            row("m3", now + 2, group, MessageModel(author = "uid-bob", body = "smile", type = 8)),
            row("m4", now + 3, group, MessageModel(author = "uid-bob", body = "", type = 1)),
        )) }
        val adapter = chat.lazyAdapter.value
        await { adapter.currentList.takeIf { it.size == 3 } }
        // Newest first; Bob's rows are SentMessageItem and Anna's ReceivedMessageItem, as the view model names them.
        val items = adapter.currentList
        assertEquals("basic/smile.png", (items[0] as app.chat.message.SentMessageItem).msgContent)
        assertEquals("Hi Anna", (items[1] as app.chat.message.SentMessageItem).msgContent)
        assertEquals("Hello Bob", (items[2] as app.chat.message.ReceivedMessageItem).msgContent)
        // The user's own row on the right, Bob's on the left.
        assertEquals(mapOf("Hi Anna" to false, "Hello Bob" to true), shownTexts(chat))
        // The sticker row draws the sticker from the app's assets, as the panel does.
        await { chat.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.ImageView>(R.id.img_msg).drawable }
        // A row whose neighbour is from the other side starts a group; same side does not.
        val rule = GroupBoundaryRule(adapter, 1)
        assertEquals(listOf(false, false, true), (0..2).map { rule.filter(chat.binding.recyclerView, it, 0) })

        // A sticker tapped in the panel goes out as type 8 with its name.
        chat.binding.vSticker.callback!!(Sticker("heart", "heart.png", "", 0))
        assertEquals(listOf(8, "heart"), storedMessage(group).let { listOf(it.type, it.body) })
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    fun `a reopened chat longer than the screen shows its newest message at the list's bottom, the peer's quote, its author and its text, reads on its row`() {
        val me = signIn()
        val group = "group-${System.nanoTime()}"
        val dao = GlobalContext.get().get<AuthCoordinator>().repository.localDataSource.database.systemIdInfoDao()
        val now = System.currentTimeMillis()
        val photo = File(app.cacheDir, "photo.png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        val models = (1..14).map { MessageModel(author = if (it % 2 == 0) me else "uid-bob", body = "Line $it", type = 1) } +
            MessageModel(author = "uid-bob", body = "Image", type = 2, recentFile = listOf(RecentFileModel(photo.toURI().toString()))) +
            MessageModel(author = "uid-bob", body = "See you", type = 9, cmdBody = "Line 14", cmdAuthor = me) +
            MessageModel(author = me, body = "Bye", type = 1)
        // Stored before the chat opens, as for a chat opened again.
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            dao.insert(models.mapIndexed { i, model -> row("r$i", now + i, group, model) })
        }
        // Signed in to Firebase as on her phone, where it keeps her session.
        com.google.firebase.auth.FirebaseAuth.getInstance().updateCurrentUser(com.google.firebase.auth.FirebaseUser(me, "phone", null))
        val chat = openFromPush(group)
        await { chat.lazyAdapter.value.currentList.takeIf { it.size == models.size } }
        // Past the refresh job's scroll and the image's load.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val list = chat.binding.recyclerView
        assertEquals(list.height, list.findViewHolderForAdapterPosition(0)!!.itemView.bottom)
        // The quote in Bob's reply, its author and its text, is drawn in colours other than the ground behind them (the page's white where no view has one).
        val quote = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.reply_text)
        val (name, text) = listOf(R.id.tv_name, R.id.tv_mess).map { quote.findViewById<TextView>(it) }
        assertEquals(listOf("You", "Line 14"), listOf(name.text.toString(), text.text.toString()))
        assertNotEquals(ground(name), name.currentTextColor)
        assertNotEquals(ground(text), text.currentTextColor)
    }

    @Test
    fun `a voice recording is uploaded to the backend and sent as an audio message with its URL, its row shows the player`() {
        bindSync()
        signIn()
        val group = "group-${System.nanoTime()}"
        val chat = openFromPush(group)
        await { chat.connection }
        val file = File(app.cacheDir, "voice.m4a").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        chat.onAudioReady(file.absolutePath)
        val sent = storedMessage(group)
        assertEquals(listOf(14, "Audio"), listOf(sent.type, sent.body))
        val url = sent.recentFile!!.single().photoPath!!
        assertEquals(listOf<Byte>(1, 2, 3, 4), URL(url).readBytes().toList())
        // The sent row draws the voice player.
        val list = chat.binding.recyclerView
        await { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.allViews.firstOrNull { it.id == R.id.audio_msg && it.isShown } }
    }

    /** The chat sync service, registered as the binding BaseActivity gets (Robolectric creates none itself). */
    private fun bindSync() {
        val intent = android.content.Intent(app, me.melsavex.app.service.ServiceControl::class.java).setAction(session.BaseSession::class.java.name)
        service = Robolectric.buildService(me.melsavex.app.service.ServiceControl::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, me.melsavex.app.service.ServiceControl::class.java), service!!.get().onBind(intent)
        )
    }

    @Test
    fun `a reply Bob writes into the database reaches the open chat, decoded`() {
        bindSync()
        signIn()
        val group = "group-${System.nanoTime()}"
        val chat = openFromPush(group)
        await { chat.connection }
        post(group, MessageModel(author = "uid-bob", body = "Hi again", type = 1))
        await { chat.lazyAdapter.value.currentList.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Hi again"), shownTexts(chat).keys.toList())
        // With the sync following the group, what Anna sends still lands beside it.
        chat.binding.edtInput.setText("Fine")
        chat.binding.btnSend.performClick()
        await { (read("messages/$group") as Map<*, *>).takeIf { it.size == 2 } }
        // Sent and arrived rows go under the older ones: the newest at the bottom.
        await { chat.lazyAdapter.value.currentList.takeIf { it.size == 2 } }
        // Bob's answer quotes Anna's message: a reply, drawn on Bob's side (the left) as his plain rows are.
        post(group, MessageModel(author = "uid-bob", body = "See you", type = 9, cmdBody = "Fine", cmdAuthor = "uid-anna"))
        await { chat.lazyAdapter.value.currentList.takeIf { it.size == 3 } }
        assertEquals(listOf("Hi again" to false, "Fine" to true, "See you" to false), shownTexts(chat).toList())
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    fun `her own replies written on her other phone reach the open chat on her side, the quoted name with the text or the sticker readable`() {
        bindSync()
        val me = signIn()
        com.google.firebase.auth.FirebaseAuth.getInstance().updateCurrentUser(com.google.firebase.auth.FirebaseUser(me, "phone", null))
        val group = "group-${System.nanoTime()}"
        val chat = openFromPush(group)
        await { chat.connection }
        val now = System.currentTimeMillis()
        listOf(
            MessageModel(author = "uid-bob", body = "Hi Anna", type = 1),
            MessageModel(author = me, body = "Hello", type = 9, cmdBody = "Hi Anna", cmdAuthor = "uid-bob"),
            MessageModel(author = me, body = "Cute", type = 13, cmdBody = "smile", cmdAuthor = "uid-bob"),
        ).forEachIndexed { i, model -> post(group, model, now + i) }
        await { chat.lazyAdapter.value.currentList.takeIf { it.size == 3 } }
        assertEquals(listOf("Hi Anna" to false, "Hello" to true, "Cute" to true), shownTexts(chat).toList())
        val list = chat.binding.recyclerView
        // Newest first: the sticker's reply, then the text's; each quote names Bob.
        val (stickerQuote, textQuote) = listOf(0 to R.id.reply_image, 1 to R.id.reply_text).map { (position, id) ->
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)
        }
        val quoted = listOf(textQuote.findViewById<TextView>(R.id.tv_name), textQuote.findViewById(R.id.tv_mess), stickerQuote.findViewById(R.id.tv_name))
        assertEquals(listOf("Bob", "Hi Anna", "Bob"), quoted.map { it.text.toString() })
        quoted.forEach { assertNotEquals(ground(it), it.currentTextColor) }
        await { stickerQuote.findViewById<android.widget.ImageView>(R.id.img).drawable }
    }

    @Test
    fun `the voice sheet records and sends an audio message, the call button starts a call`() {
        signIn()
        val group = "group-${System.nanoTime()}"
        val chat = openFromPush(group)
        // The recorded file plays, as a device's recording does.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val sheet = holdOnVoiceSheet(chat, android.view.MotionEvent.ACTION_UP)
        sheet.findViewById<View>(R.id.audio_send).performClick()
        assertEquals(listOf(14, "Audio"), storedMessage(group).let { listOf(it.type, it.body) })

        chat.binding.btnCall.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(me.melsavex.app.ui.call.CallActivity::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a cancelled hold on the voice sheet ends the recording, and one that cannot play is not sent`() {
        signIn()
        val group = "group-${System.nanoTime()}"
        val chat = openFromPush(group)
        // The sheet's drag takes the gesture over; the player here knows no recorded file.
        holdOnVoiceSheet(chat, android.view.MotionEvent.ACTION_CANCEL)
        await { Unit.takeIf { chat.supportFragmentManager.findFragmentByTag("VOICE") == null } }
        assertEquals("send message fail", ShadowToast.getTextOfLatestToast())
        assertEquals(null, read("messages/$group"))
    }

    @Test
    fun `a chat recreated with its sticker panel open (a rotation) comes back with its packs, and a sticker tapped there is sent`() {
        signIn()
        val group = "group-${System.nanoTime()}"
        val push = openFromPush(group).intent
        val controller = Robolectric.buildActivity(ChatActivity::class.java, push).setup()
        fun tabs() = (controller.get().binding.vSticker.binding.thirdView as com.google.android.material.tabs.TabLayout).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }
        await { tabs().takeIf { it.isNotEmpty() } }
        // The sticker panel open: its pages are shown.
        controller.get().binding.btnSticker.performClick()
        await { controller.get().supportFragmentManager.fragments.filterIsInstance<app.sticker.StickerListFragment>().takeIf { it.isNotEmpty() } }
        controller.recreate()
        assertEquals(listOf("Basic", "More"), await { tabs().takeIf { it.isNotEmpty() } })
        controller.get().binding.btnSticker.performClick()
        val grid = await {
            controller.get().binding.vSticker.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_sticker).allViews
                .filterIsInstance<androidx.recyclerview.widget.RecyclerView>().firstOrNull { it.id == R.id.rv_sticker && it.childCount > 0 }
        }
        grid.getChildAt(0).allViews.first { it.hasOnClickListeners() }.performClick()
        assertEquals(8, storedMessage(group).type)
    }
}
