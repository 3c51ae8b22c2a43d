package question

import adapter.ListItem

import me.melsavex.app.ui.question.QuestionActivity
import ui.base.ScreenListAdapter

/**
 * Observer for QuestionActivity's two ViewModel LiveData streams.
 *
 * @param kind 0 = loading flag, otherwise the question list for the adapter
 */
class QuestionObserver(
    private val activity  : QuestionActivity,
    private val kind      : Int,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        // Any kind other than 0 is treated as the question list.
        when (kind) {
            0 -> {
                // loading → showProgressBar()/hideProgressBar()
                val loading = data as Boolean
                if (loading) activity.showProgressBar() else activity.hideProgressBar()
            }
            else -> {
                // questions → submitted to the adapter
                val list = data as List<ListItem>
                ScreenListAdapter.submitItems(activity.adapter, list)
            }
        }
    }
}
