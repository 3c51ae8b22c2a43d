/*
 * Loads a new default AdRequest into the layout's parentGroup, cast to AdView, each time it binds.
 */
package app.feed

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import app.databinding.LargeImageBinding
import feed.items.AdsItem
import viewholder.BaseViewHolder
import adapter.ListItem

class AdViewHolder(
    private val binding: LargeImageBinding
) : BaseViewHolder<ListItem>(binding.root) {

    override fun bind(item: ListItem) {
        // Casts only to check the type; the item's fields are unused.
        item as AdsItem
        (binding.parentGroup as AdView).loadAd(AdRequest.Builder().build())
    }
}
