/*
 * Stores the user and its parsed configs on the fragment, then refreshes the fragment's views.
 */
package app.photopicker

import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

class UserBinder(private val f: ProfileEditFragment) : (User?) -> (Unit) {
	override fun invoke(user: User?) {
		f.user = user
		f.configs = Configs.getConfigFromJsonString(user?.configs)
		f.refreshViews()

	}
}
