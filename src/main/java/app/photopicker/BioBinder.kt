/*
 * Applies a loaded user to the fragment: stores it with its parsed configs, refreshes the views
 * and shows the configs' bio text.
 */
package app.photopicker

import androidx.appcompat.widget.AppCompatTextView
import app.databinding.VariantBinding
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

class BioBinder(private val f: ProfileEditFragment, private val binding: VariantBinding) :
	(User?) -> (Unit) {

	override fun invoke(user: User?) {
		f.user = user
		f.configs = Configs.getConfigFromJsonString(user?.configs)
		f.refreshViews()

		binding.secondaryView.apply {
			(this as AppCompatTextView).text = f.configs?.bio
		}
		// Only a non-null user reaches the update listener.
		if (user != null) {
			f.onUserUpdated.invoke(user)
		}
	}
}
