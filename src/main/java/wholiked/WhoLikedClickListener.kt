/*
 * Handles clicks for the who-liked screen: action 0 closes the activity, and any other action
 * passes the activity to com.bumptech.glide.d_2.f0.
 */
package wholiked

import android.view.View
import me.melsavex.app.ui.wholiked.WhoLikedActivity

class WhoLikedClickListener(private val activity: WhoLikedActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0->{
                activity.finish() }
    else->{
        com.bumptech.glide.d_2.f0(activity) }

        }
    }
}
