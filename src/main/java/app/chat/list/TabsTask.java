package app.chat.list;

import ui.base.EndlessScrollListener;

/**
 * Loads more conversations when the scroll listener asks, choosing the matched or unmatched query
 * by mode.
 */
public final class TabsTask extends EndlessScrollListener {

    public final int mode;
    public final ConversationFragment owner;

    public TabsTask(ConversationFragment conversationFragment, int i) {
        // Only mode 1 passes true to the superclass; every other mode passes false.
        super(5, i == 1);
        this.mode = i;
        this.owner = conversationFragment;
    }

    @Override
    public final void onLoadMore() {
        // Mode 0 loads matched conversations; any other value, not just 1, loads unmatched ones.
        switch (this.mode) {
            case 0: {
                int i = ConversationFragment.DEFAULT_INDEX;
                ConversationViewModel viewModel = this.owner.getViewModel();
                com.bumptech.glide.d_2.N(com.bumptech.glide.d_2.D(viewModel), null, new LoadMoreMatchedCoroutine(viewModel, null), 3);
                return;
            }
            default: {
                int i2 = ConversationFragment.DEFAULT_INDEX;
                ConversationViewModel viewModel = this.owner.getViewModel();
                com.bumptech.glide.d_2.N(com.bumptech.glide.d_2.D(viewModel), null, new LoadMoreUnmatchedCoroutine(viewModel, null), 3);
                return;
            }
        }
    }
}
