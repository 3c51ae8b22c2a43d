package explore

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.melsavex.common.model.main.Explore

/** A nearby member's tile; a tap hands its Explore to [listener]. */
class NearbyHolder(view: View, val listener: Listener?) : RecyclerView.ViewHolder(view) {

    /**
     * Being a fun interface, a lambda can stand in for it.
     */
    fun interface Listener {
        fun onExploreClick(explore: Explore)
    }
}
