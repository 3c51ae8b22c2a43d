/*
 * Endless-scroll listener for a conversation list. Each onLoadMore launches a load coroutine in
 * the fragment's view model scope, which is cancelled when that view model is cleared; mode picks
 * which coroutine runs, and only mode 1 passes true to the base constructor.
 */
package app.chat.list;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import ui.base.EndlessScrollListener;

public final class TabsTask extends EndlessScrollListener {

    public final int mode;
    public final ConversationFragment owner;

    public TabsTask(ConversationFragment conversationFragment, int i) {
        super(5, i == 1);
        this.mode = i;
        this.owner = conversationFragment;
    }

    @Override
    public final void onLoadMore() {
        // Mode 0 loads matched conversations; every other value, not just 1, falls to the
        // unmatched loader.
        switch (this.mode) {
            case 0: {
                ConversationViewModel viewModel = this.owner.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ChatListCoroutinesKt.LoadMoreMatchedCoroutine(viewModel, null));
                return;
            }
            default: {
                ConversationViewModel viewModel = this.owner.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ChatListCoroutinesKt.LoadMoreUnmatchedCoroutine(viewModel, null));
                return;
            }
        }
    }
}
