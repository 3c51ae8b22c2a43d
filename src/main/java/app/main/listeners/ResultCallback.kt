package app.main.listeners

import android.view.View
import com.bumptech.glide.d_2
import me.melsavex.app.ui.main.MainActivity

/** Click handler of the main screen's sheets; kind 6 (the matching sheet's free-coin row) opens the free coins. */
class ResultCallback(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every kind opens the free coins; kind is not read here.
        d_2.Z(activity)
    }
}
