package app.sticker

import android.os.Parcel
import android.os.Parcelable
import app.login.ParcelableFactory as ParcelCreator

class StickerPack(
    val identifier: String,
    val name: String,
    val trayImageFile: String,
    var stickers: MutableList<Sticker>,
    val timestamp: Long,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format; any reader must consume identifier, name, tray file,
     * sticker count, each sticker, then timestamp in exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(identifier)
        out.writeString(name)
        out.writeString(trayImageFile)
        // The count precedes the stickers so a reader knows how many entries to read back; an
        // empty list writes just 0.
        out.writeInt(stickers.size)
        stickers.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeLong(timestamp)
    }

    /** The pack's stickers, as the sticker tap handler reads them. */
    val items: MutableList<Sticker> get() = stickers

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickerPack> = ParcelCreator(23)
    }

    /** The pack's stickers, as the sticker grid reads them. */
    val items: List<Sticker> get() = stickers
}
