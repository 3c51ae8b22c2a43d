/*
 * A one-argument function object whose behaviour is fixed by the index it is constructed with.
 * Indices 0 and 1 take lists of items, index 2 takes an Int badge count, 3 and 4 take Boolean
 * paging flags, and any other index takes a String for the view model. Each cast assumes the
 * argument type that goes with its index, so a value of the wrong type throws ClassCastException.
 */
package app.chat.list

import kotlin.jvm.internal.Lambda
import app.util.hide
import app.util.show

class ChatListHandler(
    val fragment: ConversationFragment,
    val index: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(index) {
            0 -> submitList(p1 as List<Any>)
            1 -> submitList(p1 as List<Any>)
            2 -> {
                val num = p1 as Int
                fragment.updateBadgeCount(num)
            }
            3 -> {
                val isEnable = p1 as Boolean
                applyFlag(isEnable)
            }
            4 -> {
                val isEnable = p1 as Boolean
                applyFlag(isEnable)
            }
            else -> {
                val action = p1 as String
                fragment.getViewModel().updateUiState(action)
            }
        }
    }

    /**
     * Index 3 sets the flag on scrollListener and every other index sets it on
     * matchedScrollListener; the safe calls skip a listener that is still null.
     */
    private fun applyFlag(hasMore: Boolean) {
        when(index) {
            3 -> fragment.scrollListener?.hasMore = hasMore
            else -> fragment.matchedScrollListener?.hasMore = hasMore
        }
    }

    private fun submitList(list: List<Any>) {
        when(index) {
            0 -> {
                // An empty list hides the title and secondary list without submitting, so the
                // adapter keeps its previous items.
                if (list.isEmpty()) {
                    fragment.binding.titleText.hide()
                    fragment.binding.secondaryList.hide()
                } else {
                    fragment.binding.titleText.show()
                    fragment.binding.secondaryList.show()
                    fragment.adapter.submitItems(list)
                }

                // The loading flag is cleared in both branches so the next page can be requested.
                fragment.scrollListener?.loading = false
            }
            else -> {
                run {
                    // Any index other than 0 ends the loading state on the primary list: it stops
                    // the loading indicator, hides the skeleton, submits the items, and stops the
                    // refresh spinner.
                    fragment.getEmptyStateHelper.value.updateLoading(false)
                    fragment.skeleton.hide()
                    val matchedAdapter = fragment.getMatchedAdapter()
                    matchedAdapter.submitItems(list)
                    // post defers the scroll check until after the newly submitted items have been
                    // laid out.
                    fragment.binding.primaryList.post {
                        if (fragment.scrollToTop != null)
                            fragment.scrollToTop!!.invoke()
                    }
                    // As with index 0, clearing loading lets matchedScrollListener request more
                    // pages.
                    fragment.matchedScrollListener?.loading = false
                    (fragment.binding.refreshLayout as androidx.swiperefreshlayout.widget.SwipeRefreshLayout).isRefreshing = false
                }

            }
        }


    }
}
