package app.common

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.FragmentTabEnsureBinding
import app.explore2.ExploreFragment

/**
 * R8-merged listener: id picks the owners' types and what it does.
 * - 16: the sticker panel's tab titles (onConfigureTab).
 * - 18: pull-to-refresh of the explore grid (a the explore2 ExploreFragment, b its binding): the
 *   spinner stops and the first page loads again.
 */
class SharedLambda(private val id: Int, private val a: Any?, private val b: Any?) :
    SwipeRefreshLayout.OnRefreshListener, com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    override fun onRefresh() {
        when (id) {
            else -> {
                // The spinner is stopped at once, before the first page is requested again.
                val fragment = a as ExploreFragment
                (b as FragmentTabEnsureBinding).common.isRefreshing = false
                fragment.loadFirstPage()
            }
        }
    }

    /** 16: the sticker panel's tabs (a the StickerView, b its packs): each tab titled with its pack's name. */
    override fun onConfigureTab(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        // Only StickerPack entries count, so position indexes the packs alone; a position past
        // them throws.
        when (id) {
            else -> tab.text = (b as List<*>).filterIsInstance<app.sticker.StickerPack>()[position].name
        }
    }
}
