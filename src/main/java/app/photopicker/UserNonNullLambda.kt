/*
 * Casts the result to a non-null User, which throws on null. It stores the User and its parsed
 * configs, refreshes the UI, then passes the User to fragment.callback.
 */
package app.photopicker

import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

class UserNonNullLambda(private val fragment: ProfileEditFragment) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val u = result as User
        fragment.user = u
        fragment.configs = Configs.getConfigFromJsonString(u.configs)
        fragment.refreshUi()
        fragment.callback.invoke(u)
    }
}
