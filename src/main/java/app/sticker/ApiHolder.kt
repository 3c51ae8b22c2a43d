package app.sticker

import me.melsavex.app.customview.sticker.StickerView

/**
 * What a sticker grid's adapter holds its fragment by (StickerAdapter.fragment): the sticker view
 * whose callback a tapped sticker goes to.
 */
interface ApiHolder {
    /**
     * The adapter reaches the tapped sticker's callback through this view.
     */
    val owner: StickerView
}
