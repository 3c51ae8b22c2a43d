/*
 * Loads the nearby list from mainRepo.getNearby and puts entries whose distance contains " km"
 * first, ordered by that number. It publishes two views of the result: itemsLiveData holds grid
 * rows with ad slots and large cards at fixed input indexes, and exploreLiveData holds the
 * unsorted list. The fragment calls clearAndLoadMore to reload, removeItem to drop a blocked uid
 * from both lists, and reportUser to send coordinates through mainRepo.createAccount, whose
 * callback runs only on success. Construction starts a first load and a debounced collection of
 * getUserTransactions that only logs list sizes.
 */
package app.nearby2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import explore.ExploreAdsItem
import explore.ExploreItem
import explore.ExploreLargeItem
import explore.ExploreSmallItem
import app.network.ApiResponse
import app.result.ErrorResult
import app.result.Result
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.User

class NearbyViewModel(
    context: Context, private val useCase: AuthCoordinator
) : ViewModel() {

    /**
     * Starts with an empty list, so an observer attached in onViewCreated receives a value at
     * once.
     */
    val itemsLiveData: MutableLiveData<List<ExploreItem>> by lazy {
        MutableLiveData(listOf())
    }
    val exploreLiveData: MutableLiveData<ArrayList<Explore>> by lazy {
        MutableLiveData()
    }
    /**
     * Written only by listNearby; removeItem filters the LiveData values and leaves this list
     * unchanged.
     */
    val items: ArrayList<ExploreItem> = ArrayList()
    var exploreList: List<Explore> = listOf()

    init {
        clearAndLoadMore()
        viewModelScope.launch {
            // With a one-second debounce, only the last emission of a burst is logged; collection
            // lasts until viewModelScope is cancelled.
            val callbackFlow = useCase.tableInteractor.getUserTransactions().debounce(1000L)
            callbackFlow.collect { list ->
                logs("PaymentHistoryLive:capture:${list.size}")
            }
        }
    }

    fun clearAndLoadMore() {
        viewModelScope.launch {
            // Runs on viewModelScope's main dispatcher; listNearby then moves to IO and switches
            // back to Main, because LiveData.value may only be set on the main thread.
            val result = useCase.mainRepo.getNearby()
            if (result is Success) {
                withContext(Dispatchers.IO) {
                    listNearby(result)
                }
            } else {
                // Re-emit the current lists (empty before the first load) so observers know the
                // load has finished.
                itemsLiveData.value = itemsLiveData.value ?: ArrayList()
                exploreLiveData.value = exploreLiveData.value ?: ArrayList()
            }
        }
    }

    private suspend fun saveUserResult(
        result: Result<ApiResponse<List<User>>>, excludedUser: User?
    ) {
        when (result) {
            is Success -> {
                logs("usersLiveData:capture")
            }

            is ErrorResult -> {
                logs("usersLiveData:error:${result.exception}")
            }
        }
    }

    /**
     * Ad rows and rows with other uids are kept; only small and large cards whose data.uid matches
     * are removed.
     */
    fun removeItem(uid: String) {
        viewModelScope.launch {
            val itemList = itemsLiveData.value
            val newList = itemList?.filter { exploreItem ->
                return@filter if (exploreItem is ExploreSmallItem) {
                    exploreItem.`data`.uid != uid
                } else {
                    if (exploreItem is ExploreLargeItem) {
                        exploreItem.`data`.uid != uid
                    } else {
                        true
                    }
                }

            }
            // != compares contents, so when nothing matched, nothing is posted and observers do
            // not redraw. A null value gives a null newList, so the test is false and the !! is
            // never reached.
            if (itemList != newList) {
                itemsLiveData.value = ArrayList(newList!!)
            }

            val exploreItems = exploreLiveData.value
            val newExploreList = exploreItems?.filter { module ->
                module.uid != uid
            }
            if (exploreItems != newExploreList) {
                this@NearbyViewModel.exploreLiveData.value = ArrayList(newExploreList!!)
            }

        }

    }

    /* filter nearby result*/
    private suspend fun listNearby(result: Result<ApiResponse<List<Explore>>>) {
        when (result) {
            is Success -> {
                // A null data payload publishes nothing, although the capture is still logged.
                result.data?.data?.let { input ->
                    this.exploreList = input
                    // Only the grid rows are sorted; exploreList and exploreLiveData keep the
                    // server's order.
                    val itemList = itemsProcessor(sortByDistance(ArrayList(input)), false)
                    items.clear()
                    items.addAll(itemList)

                    withContext(Dispatchers.Main) {

                    itemsLiveData.value = itemList
                    exploreLiveData.value = ArrayList(input)
                    }

                }

                logs("usersLiveData:capture")
            }

            is ErrorResult -> {
                logs("usersLiveData:error:${result.exception}")
            }
        }
    }

    // Ads go before positions 21, 55 and 79; positions 1, 22, 56 and 80 use the large card.
    private fun itemsProcessor(list: ArrayList<Explore>, withoutAds: Boolean): ArrayList<ExploreItem> {
        val itemList = ArrayList<ExploreItem>()
        // Indexes count input entries, not output rows. With 25 entries the result has 26 rows:
        // the ad sits at row 21, and input entry 22, a large card, lands at row 23.
        list.forEachIndexed { index, explore ->
            if (!withoutAds && (index == 21 || index == 55 || index == 79)) {
                itemList.add(ExploreAdsItem())
            }
            itemList.add(
                if (index != 1 && index != 22 && index != 56 && index != 80) ExploreSmallItem(explore)
                else ExploreLargeItem(explore)
            )
        }
        return itemList
    }

    // Entries with a " km" distance come first, sorted; the rest follow in their original order.
    private fun sortByDistance(list: ArrayList<Explore>): ArrayList<Explore> {
        val otherList = ArrayList<Explore>()
        val kmList = ArrayList<Explore>()
        val sortedList = ArrayList<Explore>()
        for (explore in list) {
            // Distances without " km", such as "500 m", go to otherList unsorted.
            if (explore.distance.contains(" km")) {
                kmList.add(explore)
                continue
            }
            otherList.add(explore)
        }
        // A number that fails to parse yields null, which compareBy sorts before every number. For
        // example, "2.5 km", "x km" and "0.8 km" become "x km", "0.8 km", "2.5 km". Equal values
        // keep their input order.
        val sortedKm = kmList.sortedWith(compareBy<Explore> { it.distance.substringBefore(" km").toDoubleOrNull() })
        sortedList.addAll(ArrayList(sortedKm))
        sortedList.addAll(ArrayList(otherList))
        return sortedList
    }

    fun reportUser(user: User?, idReport: String?, desc: String?, callback: () -> Unit) {
        viewModelScope.launch {
            // createAccount receives idReport and desc together with null and "1". On any
            // non-Success result, callback is never run.
            val result = useCase.mainRepo.createAccount(idReport, desc, null, "1")
            if (result is Success) {
                withContext(Dispatchers.IO) {
                    saveUserResult(result, user)
                }
                callback()
            }
        }
    }
}
