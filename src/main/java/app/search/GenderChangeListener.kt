/*
 * Forwards a gender radio choice to the fragment. The two named radio ids each call their own
 * selection method, and any other id calls a third.
 */
package app.search

import android.widget.RadioGroup
import me.melsavex.app.R

class GenderChangeListener (
    private val fragment: SettingFragment
): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radio_man -> fragment.selectEveryone()
            R.id.radio_woman -> fragment.selectMan()
            else -> fragment.selectWoman()
        }
    }
}
