package app.photopicker

import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

/**
 * Also forwards the result, and the non-null user allows direct access to configs.
 */
class UserNonNullLambda(private val fragment: ProfileEditFragment) : Function1<User, Unit> {
    override fun invoke(u: User) {
        fragment.user = u
        fragment.configs = Configs.getConfigFromJsonString(u.configs)
        fragment.refreshUi()
        fragment.callback.invoke(u)
    }
}
