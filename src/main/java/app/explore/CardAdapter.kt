package app.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.ListItem
import app.chat.ChatItemDiffCallback
import app.databinding.ItemExplorePulsatorBinding
import app.databinding.ItemExploreCardBinding
import app.databinding.LargeImageBinding
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import app.feed.AdCardViewHolder
import app.feed.AdViewHolder
import app.feed.PulsatorViewHolder
import feed.items.AdsItem
import feed.items.LoadingLocationItem
import me.melsavex.app.R
import ui.base.ScreenListAdapter

/**
 * The explore swipe stack's adapter: one card per user (CardItem: a scrolling list of the user's
 * rows with the action bar), the pulsing "finding people near you" card while the location loads,
 * and the ad cards between users. callback is the screen the cards report to; isPaid and
 * isPremium style the action bar.
 */
class CardAdapter(
    val callback: CardMatchCallback,
    private val isPaid: Boolean = false,
    private val isPremium: Boolean = false,
) : ScreenListAdapter(ChatItemDiffCallback(2)) {

    /**
     * Any item that is neither a loading item nor an ad item becomes a user card.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is LoadingLocationItem -> TYPE_LOADING
        is AdsItem -> TYPE_AD
        else -> TYPE_CARD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // false is required: RecyclerView attaches holder views itself, and with true inflate
            // would return parent.
            TYPE_LOADING -> PulsatorViewHolder(ItemExplorePulsatorBinding.inflate(inflater, parent, false))
            TYPE_AD -> {
                // The ad view sits in a plain frame that is the card's root.
                val frame = FrameLayout(parent.context)
                val adView = AdView(parent.context)
                frame.addView(adView)
                AdViewHolder(LargeImageBinding(frame, adView, 0))
            }
            else -> AdCardViewHolder(ItemExploreCardBinding.inflate(inflater, parent, false), isPaid, isPremium, callback)
        }
    }

    companion object {
        /**
         * Any viewType other than 1 or 2 reaches the else branch of onCreateViewHolder and builds
         * a card.
         */
        const val TYPE_CARD = 0
        const val TYPE_LOADING = 1
        const val TYPE_AD = 2
    }
}
