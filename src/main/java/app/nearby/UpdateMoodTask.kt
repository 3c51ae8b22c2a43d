package app.nearby

import app.session.CurrentUserHolder
import kotlinx.coroutines.CoroutineScope
import me.melsavex.common.table.User

/**
 * Saves the picked mood (its mood_state index) to the user's config; once the server accepts it,
 * the callback gets the current user so the screen saves it and shows the mood.
 */
class UpdateMoodTask(
    private val viewModel: MoodViewModel,
    private val moodIndex: Int,
    private val callback: (User) -> Unit,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendMood(moodIndex) {
            // A null current user skips the callback. scope and continuation are never read.
            CurrentUserHolder.currentUser()?.let(callback)
        }
    }
}
