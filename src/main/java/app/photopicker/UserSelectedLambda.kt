/*
 * Casts the result to a nullable User and stores it with its parsed configs. It then refreshes the
 * edit fragment and forwards the same value, null included, to fragment.callback.
 */
package app.photopicker

import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

class UserSelectedLambda(private val fragment: ProfileEditFragment) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        val value = result as User?
        fragment.user = value
        fragment.configs = Configs.getConfigFromJsonString(value?.configs)
        fragment.refreshUi()
        fragment.callback.invoke(value)
    }
}
