/*
 * Fills one item_tab_new_member row per entry of exploreList with its name, distance and photo
 * (loaded by Glide), and hands a tapped row's Explore to callback. Both fields are public and set
 * from outside; with no callback set, taps do nothing.
 */
package app.nearby2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import me.melsavex.app.R
import me.melsavex.common.model.main.Explore

/** The strip of new members on the nearby tab; a tap goes to the callback. */
class ExploreAdapter : RecyclerView.Adapter<ExploreAdapter.Holder>() {

    var callback: ExploreCallback? = null
    var exploreList: ArrayList<Explore> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_tab_new_member, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val explore = exploreList[position]
        val view = holder.itemView
        // The safe calls skip any of these views that the row layout lacks instead of failing.
        view.findViewById<TextView>(R.id.text_name)?.text = explore.name
        view.findViewById<TextView>(R.id.text_distance)?.text = explore.distance
        view.findViewById<ImageView>(R.id.img_ava)?.let { Glide.with(it).load(explore.photo).into(it) }
        // The listener captures this position's Explore, so a recycled row reports whatever it was
        // last bound to.
        view.setOnClickListener { callback?.onItemClick(explore) }
    }

    override fun getItemCount(): Int = exploreList.size
}
