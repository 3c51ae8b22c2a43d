/*
 * Holds one sticker cell's binding and the adapter that created it; gifDrawable tracks the GIF
 * playing in the cell so it can be recycled later.
 */
package app.sticker

import androidx.recyclerview.widget.RecyclerView
import app.databinding.LargeImageBinding
import pl.droidsonroids.gif.GifDrawable

class StickerViewHolder(
    val adapter: StickerAdapter,
    val itemBinding: LargeImageBinding
) : RecyclerView.ViewHolder(itemBinding.linearLayout) {

    var gifDrawable: GifDrawable? = null

    companion object {
        const val initialValue = 0
    }

}
