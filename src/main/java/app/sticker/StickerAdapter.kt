/*
 * Binds each sticker of a pack to a grid cell and shows it from the app's assets.
 * onCreateViewHolder inflates the cell and wraps its preview view in a StickerViewHolder.
 * onBindViewHolder builds the asset path, plays GIFs through a GifDrawable kept on the holder,
 * loads other formats with Glide, and then attaches the tap handler. The owning fragment must set
 * fragment so that taps have somewhere to go.
 */
package app.sticker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicks.DispatchClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.databinding.LargeImageBinding
import me.melsavex.app.R
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import app.ui.helpers.ViewUtils
import views.ViewFinder

class StickerAdapter(
    val context: Context,
    val stickerPack: StickerPack,
    val isRecent: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * StickerListFragment sets this right after constructing the adapter; it stays null until
     * then.
     */
    var fragment: ApiHolder? = null

    /** The fragment a sticker tap is reported to (see [fragment]). */
    val listener: ApiHolder? get() = fragment

    /** The pack shown, as the sticker tap handler reads it. */
    val stickerList: StickerPack get() = stickerPack

    override fun getItemCount(): Int = stickerPack.stickers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stickerViewHolder = holder as StickerViewHolder

        val adapter = stickerViewHolder.adapter

        val isRecent = adapter.isRecent

        val pack = adapter.stickerPack


        // Recent stickers carry their full asset path in stickerPath, while pack stickers are
        // found under the pack's identifier folder.
        val tempUrl = if (isRecent) {
            "file:///android_asset/${pack.stickers[position].stickerPath}"
        } else {
            "file:///android_asset/${pack.identifier}/${pack.stickers[position].imageFileName}"
        }

        val suffix = tempUrl.substring(tempUrl.indexOf(".", 6))


        val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)

        if (suffix.endsWith(".gif")) {

            // Cancels any Glide load still pending on this recycled view, so that load cannot
            // replace the GIF set below.
            Glide.with(adapter.context).clear(stickerViewHolder.itemBinding.stickerPreview as GifImageView)
            // The holder is reused across positions, so the drawable from its previous binding is
            // stopped and recycled before a new one takes its place.
            if (stickerViewHolder.gifDrawable != null) {
                val gifDrawable = stickerViewHolder.gifDrawable
                gifDrawable!!.stop()
                gifDrawable.recycle()
            }
            val url = if (adapter.isRecent) {
                pack.stickers[position].stickerPath
            } else {
                "${pack.identifier}/${pack.stickers[position].imageFileName}"
            }
            // A missing or unreadable asset is only printed, and the cell is left without a new
            // image.
            try {
                val gifFromAssets = GifDrawable(adapter.context.assets, url)
                stickerViewHolder.gifDrawable = gifFromAssets // now i have reference
                gifFromAssets.start()
                (stickerViewHolder.itemBinding.stickerPreview as GifImageView).setImageDrawable(gifFromAssets)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            Glide.with(adapter.context)
                .asDrawable()
                .apply(options)
                .load(tempUrl)
                .into(stickerViewHolder.itemBinding.stickerPreview as GifImageView)
        }
        // Set on every bind so the handler refers to the holder and adapter of the current
        // position.
        ViewUtils.setClickListener(
            stickerViewHolder.itemBinding.stickerPreview as GifImageView,
            DispatchClickListener(1, adapter, stickerViewHolder)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val stickerViewHolder: StickerViewHolder
        val view: View =
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_item_sticker,
                parent,
                false
            )
        // A layout without sticker_preview fails at once, with the resource name in the message.
        val imageView = ViewFinder.findChildViewById(R.id.sticker_preview, view) as GifImageView?
        if (imageView == null) {
            val missingId: String = view.getResources().getResourceName(R.id.sticker_preview)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
        stickerViewHolder = StickerViewHolder(
            this,
            LargeImageBinding(7, imageView, view as LinearLayout)
        )
        return stickerViewHolder
    }
}
