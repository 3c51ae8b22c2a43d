package app.explore

import adapter.ListItem

/** Shows a built card list: it becomes the explore list that the screen's card stack observes. */
class ApplyExploreCoroutine(private val viewModel: ExploreViewModel, private val items: List<ListItem>) {
    suspend fun run() {
        // This uses LiveData's setValue, which LiveData allows only on the main thread.
        viewModel.exploreLiveData.value = items
    }
}

/** This tag style with icon as its start icon. */
fun tags.TagItem.copy(icon: Int?): tags.TagItem = tags.TagItem(
    paddingHorizontal, paddingVertical, textAppearance, textColor, drawablePadding,
    cornerRadius, backgroundColor, icon, strokeColor, strokeWidth
)
