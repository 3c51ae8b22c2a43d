package app.explore2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import app.result.Success
import kotlinx.coroutines.launch
import me.melsavex.common.model.main.Explore

/**
 * The explore grid of Nearby's "Ensure" tab (verified users, GET /api/explore/verify) and of the
 * who-liked screen (selected: GET /api/explore/who_liked).
 */
class Explore2ViewModel(private val useCase: AuthCoordinator) : ViewModel() {

    private val explores = MutableLiveData<List<Explore>>()

    /** Whether more of the list can be loaded (false once a page came back short). */
    val eventData = MutableLiveData<Any?>()

    /** How many who-liked entries are asked for; a load-more asks for a page more. */
    private var limit = PAGE_SIZE

    /** Which list the first page loaded (true: who liked); a load-more continues it. */
    private var selected = false

    /** The next page of the list the first page loaded (ChatTaskRunner's load-more). */
    fun getMostUsers(onDone: () -> Any?) = loadMore(selected, onDone)

    fun exploreList(): MutableLiveData<List<Explore>> = explores

    /** Loads the list from its start; onDone runs when the request has finished. */
    fun loadFirstPage(selected: Boolean, onDone: () -> Any?) {
        this.selected = selected
        // A new first page asks for 20 again, whatever earlier load-mores reached.
        limit = PAGE_SIZE
        load(selected, onDone)
    }

    /** Loads a page more of the who-liked list; the verified list comes whole, so it has no more. */
    fun loadMore(selected: Boolean, onDone: () -> Any?) {
        // The verified list has no more pages. onDone runs at once and no request is made.
        if (!selected) {
            onDone()
            return
        }
        // The whole list up to the new limit is fetched again. For example, 20 becomes 40, and the
        // result replaces the earlier list.
        limit += PAGE_SIZE
        load(true, onDone)
    }

    private fun load(selected: Boolean, onDone: () -> Any?) {
        // If the view model is cleared first, the job is cancelled and onDone never runs.
        viewModelScope.launch {
            val result = if (selected) useCase.mainRepo.getWhoLiked(limit) else useCase.mainRepo.getExploreVerify()
            if (result is Success<*>) {
                @Suppress("UNCHECKED_CAST")
                val list = (result.data as? List<Explore>) ?: emptyList()
                explores.value = list
                // More is possible only when a full page came back. For example, with limit 40,
                // getting 40 gives true and getting 35 gives false. The verified list always gives
                // false.
                eventData.value = selected && list.size >= limit
            }
            // onDone also runs after a failed request. The list and eventData then keep their
            // earlier values, although the limit has already grown.
            onDone()
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }

    /** Whether a first page has come in. */
    val loaded: Boolean get() = explores.value != null
}
