package app.common

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.FragmentTabEnsureBinding
import app.explore2.ExploreFragment

/**
 * R8-merged listener: id picks the owners' types and what it does.
 * - 18: pull-to-refresh of the explore grid (a the explore2 ExploreFragment, b its binding): the
 *   spinner stops and the first page loads again.
 */
class SharedLambda(private val id: Int, private val a: Any?, private val b: Any?) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (id) {
            else -> {
                val fragment = a as ExploreFragment
                (b as FragmentTabEnsureBinding).common.isRefreshing = false
                fragment.loadFirstPage()
            }
        }
    }
}
