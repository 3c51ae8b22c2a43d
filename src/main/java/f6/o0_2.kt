package f6

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce

/** Flow helpers of the explore collectors. */
object o0_2 {
    /** The flow's values once it has been quiet for [timeoutMillis] (debounce). */
    @OptIn(FlowPreview::class)
    fun <T> t(flow: Flow<T>, timeoutMillis: Long): Flow<T> = flow.debounce(timeoutMillis)
}
