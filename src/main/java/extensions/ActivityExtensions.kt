package extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Puts a fragment into a container of this activity, optionally on the back stack and with a
 * fade.
 */
fun FragmentActivity.addFragment(
    containerId: Int,
    fragment: Fragment,
    tag: String?,
    allowBackStack: Boolean,
    animated: Boolean,
) {
    val transaction = supportFragmentManager.beginTransaction()
    if (animated) {
        // Set before add because custom animations apply only to operations added after this call.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    transaction.add(containerId, fragment, tag)
    if (allowBackStack) {
        // The tag doubles as the back-stack entry name, and null is allowed.
        transaction.addToBackStack(tag)
    }
    // commit throws IllegalStateException if the activity's state has already been saved.
    transaction.commit()
}
