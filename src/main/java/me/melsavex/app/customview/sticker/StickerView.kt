package me.melsavex.app.customview.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.MessageListBinding
import app.sticker.Sticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StickerView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr, 0) {

    /**
     * Both scopes live only as long as the view is attached; they are cancelled together on
     * detach.
     */
    private val stickersState = CoroutineScope(Dispatchers.Main)
    private val tabState = CoroutineScope(Dispatchers.IO)

    var callback: ((Sticker) -> Unit)? = null

    /** What a sticker tap in a pack's grid calls: [callback]. */
    val onStickerClick: ((Sticker) -> Unit)? get() = callback

    val binding = MessageListBinding.inflate(LayoutInflater.from(context))

    init {
        orientation = VERTICAL

        addView(binding.linearLayout)

        // The settings work runs on the IO dispatcher so it stays off the main thread during
        // inflation.
        tabState.launch { settings(context) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops pending work from touching the view after it leaves the window; a
        // cancelled scope cannot launch again.
        stickersState.cancel()
        tabState.cancel()
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Loads the sticker packs (assets/contents.json) and shows them on the main thread through
     * StickerTabsSetup: one grid page per pack in the pager, one tab per pack titled with its name.
     */
    private suspend fun settings(context: Context) {
        val packs = app.sticker.StickerPackLoader.loadStickerPacks(context)
        stickersState.launch { app.sticker.StickerTabsSetup(packs, this@StickerView).setUp() }
    }
}
