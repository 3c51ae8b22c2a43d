package me.melsavex.app.ui.chat

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatRefreshJob
import app.chat.ChatViewModel
import app.chat.GroupPeer
import app.databinding.ChatBinding
import app.notification.NotificationHelper
import app.session.CurrentUserHolder
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseActivity
import ui.base.BaseViewModel

/**
 * The chat screen (J26): the conversation with the peer given as its screen argument (a
 * [GroupPeer]). While it shows, pushes for its group are not notified.
 */
class ChatActivity : BaseActivity(), app.chat.ItemCallback {

    lateinit var binding: ChatBinding

    @get:JvmName("chatViewModel")
    val viewModel: ChatViewModel by viewModel()

    fun getViewModel(): ChatViewModel = viewModel

    /** The peer and group this chat is with. */
    val callInfo: GroupPeer? get() = getScreen<GroupPeer>()

    fun getGroupPeer(): BaseViewModel? = callInfo

    /** The chat detail (ChatDetailActivity) on this peer; as ChatResultListener's result branch, a block there (type 4) closes the chat, naming the peer for the list. */
    val detailLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
        val type = result.data?.getIntExtra("action_user_type", 0) ?: 0
        if (result.resultCode == RESULT_OK && type != 0) {
            setResult(RESULT_OK, android.content.Intent().putExtra("action_user_type", type).putExtra("uid", callInfo?.peerId))
            finish()
        }
    }

    /** The header's detail button: the peer, with whether calls were allowed ([ChatViewModel.fetchLoading2]). */
    fun openChatDetail() {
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
        binding.recyclerView.layoutManager = lazyLayoutManager.value

        val peer = callInfo
        if (peer == null) {
            finish()
            return
        }
        val user = CurrentUserHolder.currentUser()
        viewModel.setChat(peer.groupId, peer.peerId, user?.uid ?: "", user?.name ?: "", peer.name)
        viewModel.loadChat(peer.groupId)
        viewModel.reload()
        // Each new list scrolls to the newest message when the user is near it or has just sent.
        viewModel.messages.observe(this) {
            lifecycleScope.launch { ChatRefreshJob(false, this@ChatActivity) }
        }
    }

    override fun onResume() {
        super.onResume()
        NotificationHelper.currentGroupId = callInfo?.groupId
    }

    override fun onPause() {
        NotificationHelper.currentGroupId = null
        super.onPause()
    }

    /**
     * The chat's confirm sheet (DispatchClickListener kind 3): deletes this conversation and the
     * peer's contact row, then says so and closes the chat (as ChatActivityCallback kind 5 does).
     */
    fun handleDialogConfirm() {
        val peer = callInfo ?: return
        val repository = viewModel.useCase.chatRepo as app.chat.firebase.ChatRepository2
        lifecycleScope.launch {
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
}
