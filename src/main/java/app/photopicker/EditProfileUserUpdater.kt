/*
 * Callback that stores a returned User on the edit fragment, re-parses its configs JSON, and makes
 * the pager adapter rebind all pages.
 */
package app.photopicker

import androidx.viewpager2.widget.ViewPager2
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User

class EditProfileUserUpdater(
    private val fragment: EditProfileFragment,
    private val view: ViewPager2
): Function1<User?, Unit> {
    override fun invoke(p1: User?) {
        fragment.user = p1
        fragment.configs = Configs.getConfigFromJsonString(p1?.configs)
        view.adapter?.notifyDataSetChanged()
    }
}
