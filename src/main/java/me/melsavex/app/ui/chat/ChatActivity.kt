package me.melsavex.app.ui.chat

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatClickListener2
import app.chat.ChatFocusListener
import app.chat.ChatMessageAdapter
import app.chat.GroupBoundaryRule
import app.chat.ReplyTempModel
import app.chat.SendPushedMessageJob
import app.chat.UploadFileJob
import app.chat.UploadFileResult
import app.chat.ChatViewModel
import app.chat.GroupPeer
import app.databinding.ChatBinding
import app.notification.NotificationHelper
import app.session.CurrentUserHolder
import kotlinx.coroutines.launch
import me.melsavex.common.model.chat.MessageModel
import me.melsavex.common.model.chat.RecentFileModel
import me.melsavex.common.model.chat.TransferMessageModel
import security.Crypto
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseActivity
import ui.base.BaseViewModel

/**
 * The chat screen (J26): the conversation with the peer given as its screen argument (a
 * [GroupPeer]). While it shows, pushes for its group are not notified.
 */
class ChatActivity : BaseActivity(), app.chat.ItemCallback, recording.RecordListener {

    lateinit var binding: ChatBinding

    /**
     * Renames the property's getter so it does not clash on the JVM with getViewModel() below.
     */
    @get:JvmName("chatViewModel")
    val viewModel: ChatViewModel by viewModel()

    fun getViewModel(): ChatViewModel = viewModel

    /** The peer and group this chat is with. */
    val callInfo: GroupPeer? get() = getScreen<GroupPeer>()

    fun getGroupPeer(): BaseViewModel? = callInfo

    /** The chat detail (ChatDetailActivity) on this peer; its result as ChatResultListener's: a block there (type 4) closes the chat, naming the peer for the list. */
    @Suppress("UNCHECKED_CAST")
    val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        app.chat.ChatResultListener(this, 0) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>
    )

    /** The voice button's microphone permission; granted, the voice recording sheet shows. */
    @Suppress("UNCHECKED_CAST")
    val voicePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        app.chat.ChatResultListener(this, 1) as androidx.activity.result.ActivityResultCallback<Boolean>
    )

    /** The header's call button: granted the microphone, a voice call with the peer starts. */
    @Suppress("UNCHECKED_CAST")
    val callPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        app.chat.ChatResultListener(this, 2) as androidx.activity.result.ActivityResultCallback<Boolean>
    )

    /** The header's video call button: granted camera and microphone, a video call starts. */
    @Suppress("UNCHECKED_CAST")
    val videoPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        app.chat.ChatResultListener(this, 3) as androidx.activity.result.ActivityResultCallback<Map<String, Boolean>>
    )

    /** The header's detail button: the peer, with whether calls were allowed ([ChatViewModel.fetchLoading2]). */
    fun openChatDetail() {
        // Without a peer, nothing opens.
        val peer = callInfo ?: return
        detailLauncher.launch(putScreen(android.content.Intent(this, me.melsavex.app.ui.chatdetail.ChatDetailActivity::class.java), app.chatdetail.actions.PeerInfo(peer.peerId, peer.name, peer.avatar, peer.groupId, viewModel.fetchLoading2)))
    }

    /** Newest message at the bottom: position 0 is the latest one. */
    val lazyLayoutManager: Lazy<LinearLayoutManager> =
        lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With reverseLayout on, position 0 sits at the bottom of the list.
        binding.recyclerView.layoutManager = lazyLayoutManager.value
        binding.recyclerView.adapter = lazyAdapter.value
        // Rows of one side that follow a row of the other side stand apart from it.
        binding.recyclerView.addItemDecoration(
            decoration.SpaceItemDecoration(
                resources.getDimensionPixelSize(me.melsavex.app.R.dimen.chat_group_space), false,
                GroupBoundaryRule(lazyAdapter.value, 1)
            )
        )
        binding.btnSend.setOnClickListener(ChatClickListener2(binding, this, 2))
        binding.btnCloseReply.setOnClickListener(ChatClickListener2(binding, this, 0))
        binding.btnSticker.setOnClickListener(ChatClickListener2(this, binding))
        binding.edtInput.onFocusChangeListener = ChatFocusListener(this)
        binding.vSticker.callback = { sticker -> app.chat.ChatActivityCallback(this, 6)(sticker) }
        binding.btnImage.setOnClickListener { app.chat.ActionCallback(this, 4)() }
        binding.btnVoice.setOnClickListener { voicePermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO) }
        binding.btnCall.setOnClickListener { callPermissionLauncher.launch(android.Manifest.permission.RECORD_AUDIO) }
        binding.btnVideoCall.setOnClickListener {
            videoPermissionLauncher.launch(arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO))
        }
        binding.btnDetail.setOnClickListener { openChatDetail() }
        // A batch of uploaded images goes out as one image message; an upload's result as an
        // image (type 2) or voice message; a failed one says so.
        viewModel.uploadedImages.observe(this) { batch -> app.chat.ChatActivityCallback(this, 3)(batch.images) }
        // Checking hasBeenHandled keeps an upload result from being sent twice when it is
        // redelivered to a new observer.
        viewModel.uploadResult.observe(this) { event ->
            if (!event.hasBeenHandled) app.chat.ChatActivityCallback(this, 2)(event.getContentIfNotHandled())
        }
        // Registered before the peer check, so it is in place even when the activity finishes at
        // once.
        endlessScrollListener = app.chat.ChatTaskRunner(this).also { binding.recyclerView.addOnScrollListener(it) }

        val peer = callInfo
        // Without a GroupPeer argument the activity closes before any chat is set up.
        if (peer == null) {
            finish()
            return
        }
        val user = CurrentUserHolder.currentUser()
        // With no current user, an empty uid and name are passed.
        viewModel.setChat(peer.groupId, peer.peerId, user?.uid ?: "", user?.name ?: "", peer.name)
        // The header: the peer's name and photo, and the presence the chat follows (0 while online,
        // else the last-seen time).
        binding.tvName.text = peer.name
        // An empty avatar URL is passed as null.
        app.util.loadImageUrl(peer.avatar.ifEmpty { null }, binding.imgAvatar)
        viewModel.lastSeenEvents.observe(this) { lastSeen ->
            binding.tvStatus.text = if (lastSeen == 0L) getString(me.melsavex.app.R.string.chat_online)
            else getString(me.melsavex.app.R.string.chat_last_seen, app.ui.helpers.DateFormatter.getRelativeTime(this, lastSeen, System.currentTimeMillis()))
        }
        viewModel.loadChat(peer.groupId)
        viewModel.reload()
        // Each new list scrolls to the newest message when the user is near it or has just sent.
        // The view model keeps the rows oldest first; the list shows them from position 0, the newest.
        viewModel.messages.observe(this) { app.chat.ChatActivityCallback(this, 1)(it.asReversed()) }
    }

    override fun onResume() {
        super.onResume()
        // Set on resume and cleared on pause, so only the chat on screen suppresses its group's
        // notifications.
        NotificationHelper.currentGroupId = callInfo?.groupId
        // The bound chat sync copies this group's messages into the local store while it shows.
        callInfo?.groupId?.let { (connection as Any? as? base.ItemClickCallback)?.listenToGroup(it) }
    }

    override fun onPause() {
        // Cleared before super.onPause, the counterpart of onResume.
        NotificationHelper.currentGroupId = null
        (connection as Any? as? base.ItemClickCallback)?.stopGroupListening()
        super.onPause()
    }

    /**
     * The chat's confirm sheet (DispatchClickListener kind 3): deletes this conversation and the
     * peer's contact row, then says so and closes the chat (as ChatActivityCallback kind 5 does).
     */
    fun handleDialogConfirm() {
        val peer = callInfo ?: return
        // Throws ClassCastException if the repository is of another kind.
        val repository = viewModel.useCase.chatRepo as app.chat.firebase.ChatRepository2
        lifecycleScope.launch {
            // The deletes run off the main thread. The toast and finish run back on
            // lifecycleScope's main dispatcher, after both deletes are done.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                val database = repository.localDataSource.database
                database.groupAndContactDao().deleteByOwner(peer.peerId)
                database.contactDao().deleteByOwner(peer.peerId)
            }
            android.widget.Toast.makeText(
                this@ChatActivity, getString(me.melsavex.app.R.string.toast_conv_deleted), android.widget.Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    // --- Members the chat's listeners and jobs use ---

    /** The message list's adapter. */
    val lazyAdapter: Lazy<ChatMessageAdapter> = lazy { ChatMessageAdapter(this) }

    /** The message being replied to, shown above the input until sent or closed. */
    var replyTo: ReplyTempModel? = null

    var isStickerPanelOpen = false

    /** The soft keyboard's height once measured; the sticker panel takes it. */
    var keyboardHeight = 0

    /** The sticker panel's height before the keyboard has been measured. */
    val defaultPanelHeight: Lazy<Int> =
        lazy { resources.getDimensionPixelSize(me.melsavex.app.R.dimen.chat_sticker_panel_height) }

    /** Set while a tap is being handled; [app.chat.ChatFlagResetJob] clears it. */
    var isThrottled = false

    /** Whether the peer's note (a shared text the chat was opened with) is still to be sent. */
    var hasPendingShare = true

    /** Loads older messages as the list nears its end ([app.chat.ChatTaskRunner]). */
    var endlessScrollListener: ui.base.EndlessScrollListener? = null

    /**
     * uri is null when the user cancels the picker.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) handleSelectedMedia(listOf(uri))
        }

    fun hideLoading() {
        hideDialog()
    }

    /** Copies the picked images into the cache and uploads them together as one image message (type 2). */
    fun handleSelectedMedia(uris: List<Uri>) {
        showDialog()
        lifecycleScope.launch {
            val files = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                // The index keeps names apart within one batch made in the same millisecond, e.g.
                // chat_<ms>_0.jpg and chat_<ms>_1.jpg.
                uris.mapIndexed { i, uri ->
                    java.io.File(cacheDir, "chat_" + System.currentTimeMillis() + "_" + i + ".jpg").also { file ->
                        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
            // Runs back on the main thread once every file is copied.
            app.chat.ImageBatchLoader(viewModel, files).load()
        }
    }

    /** A recorded voice file, uploaded and sent as an audio message (type 14, the rows' voice player). */
    override fun onAudioReady(path: String) {
        showDialog()
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            UploadFileJob(viewModel, java.io.File(path), 14)
        }
    }

    /**
     * Sends a message of [type] with [body] into the chat: the message model encrypted with
     * [Crypto] under messages/{groupId}, then its status and the conversation's [recentText].
     * [files] are the uploaded files of an image or voice message. While a reply is open the
     * message goes as a reply (9, or 13 when the quoted message is a sticker).
     */
    fun sendMessage(type: Int, body: String, recentText: String, files: List<*>?) {
        // A blank text message (type 1) is dropped; other types may have an empty body.
        if (type == 1 && body.isBlank()) return
        val vm = viewModel
        val reply = replyTo
        // One id is used both in the model and in the transfer envelope.
        val messageId = java.util.UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        // The cmd fields are set only while replying. Replying replaces the given type: sending
        // text (1) in reply to a sticker (replyType 8) gives 13, otherwise 9. recentFile is null
        // without files and keeps only UploadFileResult items.
        val model = MessageModel(
            author = vm.currentUserId,
            body = body,
            cmdAuthor = reply?.let { vm.partnerId },
            cmdBody = reply?.body,
            cmdId = reply?.msgId,
            groupId = vm.groupId,
            messageId = messageId,
            recentFile = files?.filterIsInstance<UploadFileResult>()?.map { RecentFileModel(it.file) },
            status = 0,
            time = now.toDouble(),
            type = if (reply == null) type else if (reply.replyType == 8) 13 else 9
        )
        // Only the serialized model goes through Crypto.encrypt; message_id and date sit beside it
        // as plain values.
        val json = Crypto.jsonCodec().encodeToString(MessageModel.serializer(), model)
        val transfer = TransferMessageModel(message_id = messageId, date = now, message = Crypto.encrypt(json))
        lifecycleScope.launch { SendPushedMessageJob(vm, transfer, recentText) }
    }

    /** A recording that failed: said, nothing is sent. */
    override fun onAudioError(error: String) {
        app.bridge2.PurchaseUtils.showToast(this, "send message fail")
    }

    /** The sync bound after onResume asked it: it follows this group now, while the chat shows. */
    override fun onSessionConnected() {
        // The sync may bind while the chat is not in front. Listening starts only while RESUMED,
        // matching the onResume/onPause pairing.
        if (lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            callInfo?.groupId?.let { (connection as Any? as? base.ItemClickCallback)?.listenToGroup(it) }
        }
    }

    /** The photo file the camera writes into, handed on once taken. */
    var pendingCameraUri: Uri? = null

    /** The camera's photo (ChatResultListener kind 5): taken, it goes out as an image message. */
    @Suppress("UNCHECKED_CAST")
    val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        app.chat.ChatResultListener(this, 5) as androidx.activity.result.ActivityResultCallback<Boolean>
    )

    /** The camera permission (ChatResultListener kind 4): granted, the camera opens. */
    @Suppress("UNCHECKED_CAST")
    val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        app.chat.ChatResultListener(this, 4) as androidx.activity.result.ActivityResultCallback<Boolean>
    )

    /** Opens the camera on a new file in the cache. */
    fun launchCamera() {
        val file = java.io.File(cacheDir, "camera_" + System.currentTimeMillis() + ".jpg")
        // The authority must match the FileProvider declared for the app, and its paths must cover
        // cacheDir, or getUriForFile throws IllegalArgumentException.
        val uri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        // Kept because TakePicture returns only a Boolean, so the kind 5 result needs this to find
        // the photo.
        pendingCameraUri = uri
        takePictureLauncher.launch(uri)
    }

    fun openCamera() = launchCamera()
}
