/*
 * Drives a reload and a delete for the conversation screen. A pull-to-refresh refreshes data and
 * rebuilds the rows through the fragment's view model. An OK result with a nonzero
 * action_user_type and a uid deletes that conversation on the IO dispatcher.
 */
package app.chat.list

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import refresh.RefreshListener

class ActionResultCallback(private val fragment: ConversationFragment) : RefreshListener,
    ActivityResultCallback<ActivityResult> {

    override fun onRefresh() {
        val viewModel = fragment.viewModel
        viewModel.refreshData()
        viewModel.loadConversations()
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val userType = data?.getIntExtra("action_user_type", 0)

            when (userType) {
                // Missing data or missing extra both give null or 0 here, so no delete runs.
                0, null -> return

                else -> {}
            }

            data?.getStringExtra("uid")?.let { uid ->
                val conversationViewModel = fragment.viewModel

                conversationViewModel.viewModelScope.launch(Dispatchers.IO, block = DeleteConversation(uid, null, conversationViewModel))
            }
        }
    }
}
