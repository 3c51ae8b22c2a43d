package match

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.auth.AuthCoordinator
import me.melsavex.common.model.main.Explore

class MatchViewModel(val context: Context, val useCase: AuthCoordinator) :
    ViewModel() {
    val mutableExplores = MutableLiveData<List<*>>()
    /**
     * Same instance as mutableExplores, so both names see every posted list.
     */
    val explores: MutableLiveData<List<*>> = mutableExplores
    var explore: Explore? = null

    /** Loads the explore of [exploreId] and publishes it as the one card of [explores]. */
    fun fetchExplores(exploreId: String) {
        viewModelScope.launch { exploreByIdCoroutine(exploreId) }
    }

    /** Loads [exploreId]'s chat by id; [onResult] gets it only when the load succeeds. */
    fun fetchExploreById(exploreId: String, onResult: (Any?) -> Any?) {
        viewModelScope.launch { exploreFetchCoroutine(exploreId) { onResult(it) } }
    }
}
