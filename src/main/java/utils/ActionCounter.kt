package utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Counts the user's actions between two rewarded ads; the main screen follows [count] and offers
 * an ad once it reaches three.
 */
object ActionCounter {
    /**
     * StateFlow ignores a value equal to the current one, so repeating a count notifies collectors
     * once.
     */
    private val state = MutableStateFlow(0)

    val count: StateFlow<Int> get() = state

    fun setCount(value: Int) {
        state.value = value
    }
}
