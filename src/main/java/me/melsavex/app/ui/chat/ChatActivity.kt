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
class ChatActivity : BaseActivity() {

    lateinit var binding: ChatBinding

    @get:JvmName("chatViewModel")
    val viewModel: ChatViewModel by viewModel()

    fun getViewModel(): ChatViewModel = viewModel

    /** The peer and group this chat is with. */
    val callInfo: GroupPeer? get() = getScreen<GroupPeer>()

    fun getGroupPeer(): BaseViewModel? = callInfo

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
}
