package views

import android.view.View
import android.view.ViewGroup

/**
 * Child-view lookup for the bindings: the id comes first, then the view to search under.
 */
object ViewFinder {
    /**
     * The first view with [id] among [root]'s descendants (not [root] itself), depth first, or null.
     */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? {
        // A view with no children never matches, even when its own id is the one sought.
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            // findViewById on a child also checks the child itself, so direct children can match.
            val found = root.getChildAt(i).findViewById<View>(id)
            if (found != null) return found
        }
        return null
    }

    @JvmStatic
    fun findChildView(id: Int, root: View): View? = findChildViewById(id, root)

    @JvmStatic
    fun findView(id: Int, root: View): View? = findChildViewById(id, root)
}
