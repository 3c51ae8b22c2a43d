package app.util

/**
 * A value handed once through LiveData, such as a call ending with an error: observers that come
 * back later can see whether it was already taken.
 */
class Event<out T>(private val content: T) {

    /**
     * The setter is private, so only getContentIfNotHandled marks the value taken.
     */
    var hasBeenHandled = false
        private set

    /** The value the first time it is asked for, then null. */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }

    /**
     * Returns the value even after it was taken and does not mark it taken.
     */
    fun peekContent(): T = content
}
