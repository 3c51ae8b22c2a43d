package app.photopicker

import app.remote.UserRepository
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.melsavex.common.model.main.Explore

class ExploreLoader(val viewModel: PhotoPickerViewModel, val exploreId:String, val callBack:(Explore?)->Unit) {
    /**
     * The callback runs on the main thread. A success with null data calls it with null, as a
     * failure does.
     */
    suspend fun load() {
        val result = (viewModel.useCase.mainRepo as UserRepository).getExplore(exploreId)
        if (result is Success){
            val explore = result.data
            withContext(Dispatchers.Main) {
                callBack(explore)
            }
        }else{
            withContext(Dispatchers.Main) {
                callBack(null)
            }
        }
    }
}
