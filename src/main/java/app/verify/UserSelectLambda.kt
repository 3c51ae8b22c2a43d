/*
 * Passes a user chosen on the camera screen to the verify fragment's onUserSelected callback. Both
 * mode values take the same path.
 */
package app.verify

import kotlin.jvm.internal.Lambda
import me.melsavex.common.table.User

class UserSelectLambda(@JvmField val fragment: VerifyUserFragment, @JvmField val mode: Int) : Lambda<Unit>(1), Function1<User, Unit> {
    override fun invoke(user: User) {
        when (mode) {
            0 -> fragment.onUserSelected(user)
            else -> fragment.onUserSelected(user)
        }
    }
}
