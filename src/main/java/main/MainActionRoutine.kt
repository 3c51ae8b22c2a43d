package main

import app.databinding.FragmentMapBinding
import app.main.listeners.matchingSheetCoroutine
import kotlinx.coroutines.CoroutineScope
import me.melsavex.app.ui.main.MainActivity
import kotlin.coroutines.Continuation

/**
 * The main screen's matching action as a launchable block: plays the matching animation, then
 * spends a free match or offers the coin sheet. The continuation is the launch's own and unused.
 */
class MainActionRoutine(
    private val binding: FragmentMapBinding,
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used; matchingSheetCoroutine runs in whatever context the launching
     * coroutine gives it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        matchingSheetCoroutine(binding, activity)
    }
}
