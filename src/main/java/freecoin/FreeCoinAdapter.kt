/*
 * Shows a fixed list of FreeCoinModel rows in a RecyclerView, one holder per row wrapping a
 * CoinRewardBinding built on the inflated item_free_coin view. The list is read by position and
 * never changed here, so getItemCount and onBindViewHolder always agree.
 */
package freecoin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.DispatchClickListener
import app.databinding.CoinRewardBinding
import me.melsavex.app.R

/**
 * The rows of the free-coins screen (item_free_coin): title, coins and a done mark; a row's tap
 * goes through DispatchClickListener 5 to [listener] (the screen).
 */
class FreeCoinAdapter(val items: List<FreeCoinModel>, val listener: CoinActionListener?) :
    RecyclerView.Adapter<FreeCoinAdapter.CoinHolder>() {

    class CoinHolder(val binding: CoinRewardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinHolder =
        CoinHolder(CoinRewardBinding(LayoutInflater.from(parent.context).inflate(R.layout.item_free_coin, parent, false)))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CoinHolder, position: Int) {
        val item = items[position]
        holder.binding.titleView.text = item.title
        // An empty coin value shows nothing; otherwise a plus sign is prefixed, so 25 shows as
        // +25.
        holder.binding.coinCountView.text = if (item.coin.isEmpty()) "" else "+${item.coin}"
        // GONE rather than INVISIBLE, so an unfinished row reserves no space for the icon.
        holder.binding.doneIcon.visibility = if (item.isCompleted) View.VISIBLE else View.GONE
        // A new listener is set on every bind, so a recycled holder reports the item now bound to
        // it; the adapter and the item are handed over together with the code 5.
        holder.itemView.setOnClickListener(DispatchClickListener(5, this, item))
    }
}
