/*
 * An endless-scroll listener whose load action depends on which public constructor built it: the
 * chat version, with threshold 10, widens the view model's load window and reloads; the explore
 * version, with threshold 3, shows a progress bar and fetches more users.
 */
package app.chat

import android.view.View
import app.explore2.ExploreFragment
import app.explore2.ExploreLoadingAction
import me.melsavex.app.ui.chat.ChatActivity
import ui.base.EndlessScrollListener

class ChatTaskRunner : EndlessScrollListener {
    private val kind: Int
    private val target: Any

    private constructor(kind: Int, target: Any, visibleThreshold: Int) : super(visibleThreshold, true) {
        this.kind = kind
        this.target = target
    }

    constructor(activity: ChatActivity) : this(0, activity, 10)
    constructor(fragment: ExploreFragment) : this(1, fragment, 3)

    override fun onLoadMore() {
        when (kind) {
            0 -> {
                val activity = target as ChatActivity
                val vm = activity.getViewModel()
                // Each call grows the requested count by 40 and reloads the whole window, for
                // example 40 becomes 80.
                vm.loadMore += 40
                vm.reload()
            }
            else -> {
                val fragment = target as ExploreFragment
                fragment.binding.progressBar.visibility = View.VISIBLE
                fragment.getViewModel().getMostUsers(ExploreLoadingAction(fragment, 0))
            }
        }
    }
}
