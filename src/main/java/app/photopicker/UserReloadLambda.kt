/*
 * Casts an untyped result to a nullable User, stores it with its parsed configs on the edit
 * fragment, and refreshes the UI; other types throw.
 */
package app.photopicker

import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

class UserReloadLambda(private val fragment: ProfileEditFragment) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val value = result as User?
        fragment.user = value
        fragment.configs = Configs.getConfigFromJsonString(value?.configs)
        fragment.refreshUi()
    }
}
