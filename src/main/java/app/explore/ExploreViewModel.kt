package app.explore

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.coroutines.AppDispatchers
import app.coroutines.BackgroundJob
import app.flow.FactoryLambda
import app.flowfactory.StateFlows
import app.flowstate.ReadonlyStateHolder
import app.lazyinit.LazyInit
import tags.TagItem
import app.auth.AuthCoordinator
import com.bumptech.glide.d_2
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.User

class ExploreViewModel(private val context: Context, private val useCase: AuthCoordinator) : ViewModel() {

    val lazyState = LazyInit.create(FactoryLambda(this, 24))

    private val exploreLiveData = MutableLiveData<List<Explore>>()
    val exploreList = exploreLiveData
    val exploreFlow = StateFlows.create(emptyList<Explore>())
    val exploreStateFlow = ReadonlyStateHolder(exploreFlow)

    private val indexLiveData = MutableLiveData<Int>()
    val indexList = indexLiveData

    private val currentIndexLiveData = MutableLiveData(0)
    val currentIndexList = currentIndexLiveData

    private val errorLiveData = MutableLiveData<Any>()
    val errorList = errorLiveData

    val emptyStateLiveData = MutableLiveData<Any>()

    var selectedExplore: Explore? = null

    var allItems: List<Any> = emptyList()
    var items: List<Any> = emptyList()

    var filter: BackgroundJob? = null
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
        callback: () -> Unit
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
        d_2.N(d_2.D(this), AppDispatchers.background, ReloadTask(this, null), 2)
    }

    fun selectCurrentExplore() {
        // With no index set yet, the first card is assumed.
        val currentIndex = currentIndexList.value ?: 0

        if (items.isEmpty()) return

        // getOrNull leaves selectedExplore null when the index is past the end instead of
        // throwing.
        selectedExplore = items.getOrNull(currentIndex) as Explore?
    }

}
