package app.explore

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import tags.TagItem
import app.auth.AuthCoordinator
import com.bumptech.glide.d_2
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.User

class ExploreViewModel(private val context: Context, val exploreUseCase: AuthCoordinator) : ViewModel() {

    val lazyState = lazy { ExploreItemMapper(context) }

    val exploreLiveData = MutableLiveData<List<Any>>()
    val exploreList = exploreLiveData
    val exploreFlow = MutableStateFlow(emptyList<Explore>())
    val exploreStateFlow = exploreFlow.asStateFlow()

    val indexLiveData = MutableLiveData<Any>()
    val indexList = indexLiveData

    val currentIndexLiveData = MutableLiveData(0)
    val currentIndexList = currentIndexLiveData

    val errorLiveData = MutableLiveData<Any>()
    val errorList = errorLiveData

    val emptyStateLiveData = MutableLiveData<Any>()

    var selectedExplore: Explore? = null

    var allItems: List<Any> = emptyList()
    var items: List<Any> = emptyList()

    var filter: Job? = null
    var loading = false
    var currentUser: User? = null

    var cardStyle: TagItem? = null

    init {
        d_2.N(d_2.D(this), null, InitialLoadTask(this, null), 3)
        d_2.N(d_2.D(this), null, InitialSyncTask(this, null), 3)
    }

    fun refresh(
        isOnlyCache: Boolean = false,
        currentPageLatitude: String? = null,
        currentPageLongitude: String? = null,
        callback: () -> Unit = {}
    ) {

        // loading mirrors the cache-only flag, so a full refresh leaves it false.
        loading = isOnlyCache

        d_2.N(
            d_2.D(this),
            null,
            RefreshTask(this, currentPageLatitude, currentPageLongitude, null, isOnlyCache, callback, null),
            3
        )
    }

    fun loadNextIfLast(start: ActionLambda, end: ActionLambda) {
        // The load only fires when the shown card is the last one in items; a null index never
        // equals a lastIndex, and an empty list gives -1, so neither case loads.
        val currentIndex = currentIndexList.value
        val size = items.lastIndex
        if (currentIndex == size) {
            start.invoke()
            // Uses the current user's coordinates as strings; with no current user both are null.
            refresh(
                false,
                currentUser?.lat?.toString(),
                currentUser?.lng?.toString()
            ) {
                end.invoke()
            }
        }
    }

    fun reloadExplore() {
        d_2.N(d_2.D(this), Dispatchers.IO, ReloadTask(this, null), 2)
    }

    fun selectCurrentExplore() {
        // With no index set yet, the first card is assumed.
        val currentIndex = currentIndexList.value ?: 0

        if (items.isEmpty()) return

        // getOrNull leaves selectedExplore null when the index is past the end instead of
        // throwing.
        selectedExplore = items.getOrNull(currentIndex) as Explore?
    }


    /** The explore shown on its own (ExplodeActivity, a detail), or null for the swipe stack. */
    var explore: Explore? = null

    /** Builds the analytics parameters of the screen's load (the user's position). */
    var loadTracker: tracking.EventAction? = null

    /** Likes the explore on top; callback(success, uid). */
    fun like(callback: (Boolean, String?) -> Unit) {
        val current = selectedExplore ?: explore ?: return
        d_2.N(d_2.D(this), null, { LikeStatusCoroutine(current, callback) }, 3)
    }

    /** Passes on the explore on top; callback(success). */
    fun dislike(callback: (Any?) -> Unit) {
        val current = selectedExplore ?: explore ?: return
        d_2.N(d_2.D(this), null, { LikeActionCoroutine(current) { callback(it) } }, 3)
    }

    /** Takes back the reaction to the card before the one on top; callback(success). */
    fun undo(callback: (Any?) -> Unit) {
        val index = (currentIndexList.value ?: 0) - 1
        val previous = items.getOrNull(index) as Explore? ?: return
        d_2.N(d_2.D(this), null, {
            // Action code 7 takes the reaction back; the callback gets true only for Success.
            callback(exploreUseCase.mainRepo.sendAction(previous.uid, 7) is app.result.Success<*>)
        }, 3)
    }

    /** Reports the explore on top for reason (a reason code of the report sheet). */
    fun report(reason: String) = tellForTop { uid -> exploreUseCase.mainRepo.reportFriend(uid, reason) }

    /** Blocks the explore on top (friend status 4). */
    fun block() = tellForTop { uid -> exploreUseCase.mainRepo.sendAction(uid, 4) }

    /**
     * Sends [call] for the explore on top. Success tells the index observers (the sheet closes), a
     * failure the error observers.
     */
    private fun tellForTop(call: suspend (String) -> app.remote.DataResult<*>) {
        val current = selectedExplore ?: explore ?: return
        d_2.N(d_2.D(this), null, {
            when (val result = call(current.uid)) {
                is app.result.Success<*> -> indexLiveData.value = true
                is app.result.ErrorResult -> errorLiveData.value = result.error
                else -> {}
            }
        }, 3)
    }

    /** Opens a chat with friendUid; callback gets the server's answer. */
    fun requestChat(friendUid: String, callback: (Any) -> Unit) {
        d_2.N(d_2.D(this), null, { FetchCoroutine(friendUid, callback) }, 3)
    }

    /** Loads the first page for the current user's position. */
    fun reload() {
        currentIndexList.value = 0
        refresh(true, currentUser?.lat?.toString(), currentUser?.lng?.toString())
    }

    /** Keeps the tracker that describes this load for analytics. */
    fun requestLoadData(tracker: tracking.EventAction) {
        loadTracker = tracker
    }

    /** Shows explore alone (a detail) instead of the loaded stack; null keeps the stack. */
    fun loadExplore(explore: Explore?) {
        this.explore = explore
        if (explore != null) {
            items = listOf(explore)
            selectedExplore = explore
            exploreFlow.value = listOf(explore)
        }
    }
}
