package chat.sync

import base.ItemClickCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.auth.AuthCoordinator

class ChatViewModel(
    val useCase: AuthCoordinator
) : ItemClickCallback() {

    private var currentUserId: String? = null

    var scope: CoroutineScope? = null
     var groupScope: CoroutineScope? = null
     /**
      * Created once and never cancelled by release(), so work launched on it outlives
      * start/release cycles.
      */
     private val appScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()) }
      var groupMessageCache : Map<String, List<me.melsavex.common.table.Message>> = emptyMap()

    // ViewModel fields
    val groupIds = ArrayList<String>()           // Groups we are listening to
    val userIds = ArrayList<String>()            // Users we are listening to

     val _chatMutex = Mutex() // Mutex for chats
     val groupMutex = Mutex()
     val userMutex = Mutex()

    // Cached after the first lookup; falls back to an empty string
    suspend fun fetchUserId(): String =
        currentUserId ?: withContext(Dispatchers.IO) { useCase.getCurrentUserId() }.also {
            // The elvis chain only caches a non-null result; a null lookup leaves currentUserId
            // unset so the next call retries, and returns an empty string.
            currentUserId = it
        } ?: ""

    override fun release() {
        scope?.let {  it.cancel() }
        groupIds.clear()
        userIds.clear()
    }

    override fun start() {
        // Releasing the previous scope before replacing it keeps repeated start() calls from
        // leaving duplicate collectors running, and its followed ids are forgotten with it.
        release()
        // The restarted sync sends the same chats again, which an unchanged cache would skip.
        groupCache = emptyMap()
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        scope?.launch {
            useCase.chatRepo.ConversationSyncCollector().collect(ChatFlowCollector(this@ChatViewModel, 3))
        }
        // Runs on appScope rather than scope, so release() does not stop it and each start()
        // launches another one.
        appScope.launch(Dispatchers.IO) {
            ConnectJob(this@ChatViewModel)()
        }

        scope?.launch {
            ObserveGroupsJob(this@ChatViewModel)()
        }

        scope?.launch {
            ObserveStatusJob(this@ChatViewModel)()
        }


    }


    /** The user's chat list as last synced: chat id to ChatModel. */
    var groupCache: Map<String, me.melsavex.common.model.chat.ChatModel> = emptyMap()

    suspend fun updateUser(chatId: String, model: me.melsavex.common.model.chat.UserModel) =
        SaveContactJob(chatId, this, model)()

    suspend fun observeGroup(groupId: String) = ObserveGroupMessagesJob(this, groupId)()

    override fun listenToGroup(groupId: String) {

        // Only one group is listened to at a time; switching groups cancels the previous group's
        // collection.
        groupScope?.let {  it.cancel() }
        groupScope = CoroutineScope(Dispatchers.IO + SupervisorJob())


        groupScope?.launch {

            (useCase.chatRepo as app.chat.firebase.ChatRepository2).LatestMessageLoader(groupId).collect()

        }
    }

    override fun stopGroupListening() {
        groupScope?.let {  it.cancel() }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
