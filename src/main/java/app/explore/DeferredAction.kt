/*
 * Runs a deferred step whose target type depends on kind. Kinds 0 and 1 expect an ExploreFragment
 * and rewind its card stack only when refresh is true. Any other kind expects a ChatActivity and
 * passes ChatRefreshJob, with refresh, to d_2.N on its lifecycle scope. A target of the wrong type
 * fails the cast.
 */
package app.explore

import app.chat.ChatRefreshJob
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.d_2
import me.melsavex.app.ui.chat.ChatActivity
import me.melsavex.customlibs.cardstackview.CardStackView

class DeferredAction(private val target: Any, private val refresh: Boolean, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = target as ExploreFragment
                fragment.activity?.let { d_2.Z(it) }
                if (refresh) (fragment.binding.rootView as CardStackView).rewind()
            }
            1 -> {
                val fragment = target as ExploreFragment
                // Unlike kind 0, this kind does not call d_2.Z on the activity; it only marks
                // skipUndo before the optional rewind.
                fragment.skipUndo = true
                if (refresh) (fragment.binding.rootView as CardStackView).rewind()
            }
            else -> {
                val activity = target as ChatActivity
                val scope = activity.lifecycleScope
                d_2.N(scope, null, { ChatRefreshJob(refresh, activity) }, 3)
            }
        }
    }
}
