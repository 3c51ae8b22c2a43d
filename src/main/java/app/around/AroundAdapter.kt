/*
 * Feeds the nearby screen's staggered grid from exploreList. Each item's type picks its layout in
 * onCreateViewHolder, and onBindViewHolder fills in the name, distance and photo of user items and
 * sets a tap that passes the user to NearbyFragment. Every type except 1 spans the full row, and
 * ad rows are not bound here.
 */
package app.around

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.nearby2.NearbyFragment
import com.bumptech.glide.Glide
import explore.ExploreAdsItem
import explore.ExploreItem
import explore.ExploreLargeItem
import explore.ExploreSmallItem
import me.melsavex.app.R

/**
 * The nearby grid: users as cards (large cards span the row) and ad slots. A tap opens the
 * user's profile through the fragment.
 */
class AroundAdapter(private val callback: NearbyFragment) : RecyclerView.Adapter<AroundAdapter.Holder>() {

    /**
     * The adapter never calls a notify method itself, so whoever changes this list must.
     */
    var exploreList: ArrayList<ExploreItem> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int = exploreList[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        val view = when (viewType) {
            0 -> inflater.inflate(R.layout.item_tab_near_by_upscale, parent, false)
            2 -> inflater.inflate(R.layout.item_row_ads, parent, false)
            else -> inflater.inflate(R.layout.item_tab_near_by, parent, false)
        }
        // An unknown type inflates the small card but still spans the row, since only type 1 is
        // excluded.
        if (viewType != 1) {
            // Large cards and ads take the whole row of the staggered grid.
            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Ad rows and unknown item classes return before any view is touched, so a recycled holder
        // keeps what it showed before.
        val explore = when (val item = exploreList[position]) {
            is ExploreLargeItem -> item.explore
            is ExploreSmallItem -> item.explore
            is ExploreAdsItem -> return
            else -> return
        }
        val view = holder.itemView
        view.findViewById<TextView>(R.id.text_name)?.text = explore.name
        view.findViewById<TextView>(R.id.text_distance)?.text = explore.distance
        view.findViewById<ImageView>(R.id.img_ava)?.let { Glide.with(it).load(explore.photo).into(it) }
        view.setOnClickListener { callback.onItemClick(explore) }
    }

    override fun getItemCount(): Int = exploreList.size
}
