/*
 * Extension that records on the chat repository whether the given peer can be called. It runs in
 * the view model's scope, so it is cancelled if the view model is cleared first.
 */
package app.chatdetail.actions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ChatDetailViewModel.setCallable(uid: String, callable: Boolean) {
    viewModelScope.launch {
        useCase.chatRepository.setCallable(uid, callable)
    }
}
