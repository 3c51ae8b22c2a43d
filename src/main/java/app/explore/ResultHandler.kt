/*
 * Reacts to a success flag and a uid from ExploreFragment, doing nothing when the flag is false.
 * Kind 0 leaves the screen, invokes onFirstCardCallback and posts the uid. Any other kind posts
 * the uid and calls loadNextIfLast, with ActionLambda 7 and 8 showing and hiding the fragment's
 * dialog.
 */
package app.explore

import app.events2.EventBusUtil

class ResultHandler(private val fragment: ExploreFragment, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // The first argument is the Boolean flag and the second the uid, the reverse of onResult's
        // parameter order.
        onResult(p2 as String?, p1 as Boolean)
    }

    fun onResult(uid: String?, hasResult: Boolean) {
        val fragment = fragment
        when (kind) {
            0 -> {
                if (hasResult) {
                    fragment.activity?.onBackPressed()
                    fragment.onFirstCardCallback?.invoke()
                    if (uid != null) EventBusUtil.postUserEvent(uid)
                }
            }
            else -> {
                if (hasResult) {
                    if (uid != null) EventBusUtil.postUserEvent(uid)
                    fragment.viewModel.loadNextIfLast(ActionLambda(fragment, 7), ActionLambda(fragment, 8))
                }
            }
        }
    }
}
