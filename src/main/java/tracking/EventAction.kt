package tracking

import android.content.Context

/**
 * Describes an analytics event of a screen: contextProvider gives the screen's context (null once
 * it is gone) and params turns the event's subject into its parameters.
 */
class EventAction(
    private val contextProvider: () -> Context?,
    private val params: (Any?) -> List<Any?>,
) : (Any?) -> List<Any?> {
    /**
     * Read on every access, so it becomes null once the screen is gone. Don't cache the result.
     */
    val context: Context? get() = contextProvider()

    /** The parameters for subject (for a screen-wide event, null). */
    override fun invoke(subject: Any?): List<Any?> = params(subject)
}
