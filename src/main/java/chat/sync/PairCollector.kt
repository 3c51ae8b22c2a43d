/*
 * Handles each (groupId, group) pair from a group message flow by running two jobs in turn.
 * SaveConversationJob saves the conversation on the IO dispatcher, and BuildStatusMapJob then
 * updates the message status on the Default dispatcher.
 */
package chat.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import me.melsavex.common.model.chat.GroupModel
import kotlin.Pair

// ── FlowCollector for per-group (groupId, group) pairs ──
internal class PairCollector(private val owner: ChatViewModel) : FlowCollector<Pair<String, GroupModel>?> {
    override suspend fun emit(value: Pair<String, GroupModel>?) {
        // A null pair is dropped without running either job.
        val (groupId, group) = value ?: return
        withContext(Dispatchers.IO) {
            SaveConversationJob(
                groupId = groupId,
                owner = owner,
                group = group
            ).invoke()
        }
        // This starts only after the save returns, because withContext suspends until its block
        // finishes.
        withContext(Dispatchers.Default) {
            BuildStatusMapJob(
                groupId = groupId,
                owner = owner,
                group = group
            ).invoke()
        }
    }
}
