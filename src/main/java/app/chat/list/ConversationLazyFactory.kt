/*
 * Builds one list part for ConversationFragment on demand, chosen by factoryId. Id 0 gives the
 * conversation adapter, 1 a horizontal and 2 a vertical LinearLayoutManager, and 3 a
 * ChatListAdapter. Any other id gives a skeleton screen over the fragment's primary list, which
 * reads the fragment's matchedAdapter, so that adapter must exist before this runs.
 */
package app.chat.list

import androidx.recyclerview.widget.LinearLayoutManager
import me.melsavex.app.base.BaseRecyclerView
import skeleton.SkeletonBuilder
import skeleton.SkeletonScreen
import me.melsavex.app.R

class ConversationLazyFactory(private val fragment: ConversationFragment, private val factoryId: Int) : () -> Any {
    override fun invoke(): Any {
        return when (factoryId) {
            0 -> ConversationAdapter(fragment, fragment.requireActivity())
            1 -> createLayoutManager()
            2 -> createLayoutManager()
            3 -> ChatListAdapter(fragment)
            else -> {
                val skeletonScreen = SkeletonBuilder(fragment.binding.primaryList as BaseRecyclerView)
                skeletonScreen.adapter = fragment.matchedAdapter
                skeletonScreen.itemLayout = R.layout.row_skeleton_conversation
                skeletonScreen.shimmer = true
                skeletonScreen.itemCount = 10
                skeletonScreen.shimmerAngle = 30
                skeletonScreen.shimmerDuration = 1000
                skeletonScreen.frozen = false
                // Ten shimmering placeholder rows are configured, with a 30 degree angle and a
                // 1000 ms sweep.
                val skeleton1 = SkeletonScreen(skeletonScreen)
                // Show the placeholder rows right away
                skeleton1.shown = true
                val recyclerView = skeleton1.recyclerView
                // From here the list shows the skeleton's placeholder rows instead of
                // matchedAdapter's rows.
                recyclerView.setAdapter(skeleton1.skeletonAdapter)
                // Freezing applies only when the frozen flag is set, which the builder above sets
                // to false, and only while the list is not computing its layout.
                if (!recyclerView.isComputingLayout && skeleton1.frozen) {
                    recyclerView.setLayoutFrozen(true)
                }
                skeleton1
            }
        }
    }

    fun createLayoutManager(): LinearLayoutManager {
        // Only id 1 gives HORIZONTAL; id 2 and every other id fall to VERTICAL.
        return when (factoryId) {
            1 -> LinearLayoutManager(fragment.context, LinearLayoutManager.HORIZONTAL, false)
            else -> LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false)
        }
    }
}
