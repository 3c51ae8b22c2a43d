package navigation

import android.view.View
import app.databinding.FragmentNearbyBinding
import me.melsavex.common.table.User

/**
 * Observers of a screen's user, told apart by kind. Kind 24: the nearby tab shows its mood chip
 * only while a user is loaded.
 */
class BindingObserverLambda(
    private val kind: Int,
    private val binding: Any,
    private val owner: Any,
) : (User?) -> Unit {
    override fun invoke(user: User?) {
        when (kind) {
            // Other kinds do nothing; a kind 24 observer must get a FragmentNearbyBinding or the
            // cast throws ClassCastException.
            24 -> (binding as FragmentNearbyBinding).headerLayout.visibility =
                if (user != null) View.VISIBLE else View.GONE
            else -> {}
        }
    }
}
