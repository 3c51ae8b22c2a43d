package support

import android.view.View

/** Child view lookup by id, as SolsaVoAdapter calls it (views.ViewFinder does the work). */
object ViewFinder {
    /**
     * May return null; callers must check.
     */
    fun find(id: Int, root: View): View? = views.ViewFinder.findChildViewById(id, root)
}
