package listeners

import android.view.View
import app.nearby.MoodListLambda
import app.nearby.NearbyFragment

/**
 * Click handler shared by several screens, told apart by kind. Kind 20: the nearby tab's mood
 * chip opens the mood sheet, whose pick is saved and shown through MoodListLambda (mode 1).
 */
class ClearClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            20 -> {
                val fragment = owner as NearbyFragment
                fragment.mainActivity?.showMoodSheet({}, MoodListLambda(fragment, 1))
            }
            else -> {}
        }
    }
}
