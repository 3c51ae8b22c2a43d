package match

import app.remote.UserRepository
import app.result.Success
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import me.melsavex.common.model.main.Explore
import kotlinx.coroutines.Dispatchers
import android.content.Context
import androidx.core.content.ContextCompat
import app.explore.ExploreItemMapper
import app.util.getDimension
import feed.items.CardItem
import me.melsavex.app.R
import tags.TagItem

suspend fun MatchViewModel.exploreByIdCoroutine(exploreId: String) {
    val result = (useCase.mainRepo as UserRepository).fetchById(exploreId)
    if (result is Success) {
        // A Success carrying null throws here.
        val value: Explore = result.value!!
        // The state update runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            explore = value
            val list = listOf(value)
            // Item list is built off the main thread: the explore becomes one card of its rows.
            val items = withContext(Dispatchers.Default) {
                list.map { CardItem(it.uid, ExploreItemMapper(context).mapExplore(it, cardTagStyle(context))) }
            }
            // The published list always holds exactly the one card of the fetched explore.
            mutableExplores.value = items
        }
    }
}

/** The card's tag style, as the explore cards draw their tags. */
private fun cardTagStyle(context: Context): TagItem = TagItem(
    getDimension(context, R.dimen.space_small).toInt(),
    getDimension(context, R.dimen.space_extra_tiny).toInt(),
    R.style.TextNormal,
    ContextCompat.getColor(context, R.color.color_tag_text_normal),
    0,
    100.0f,
    getDimension(context, R.dimen.space_extra_tiny).toInt(),
    null,
    ContextCompat.getColor(context, R.color.dividerColor),
    getDimension(context, R.dimen.space_extreme_tiny).toInt(),
)
