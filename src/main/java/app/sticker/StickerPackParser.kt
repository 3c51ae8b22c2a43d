/*
 * Reads a sticker pack catalogue from JSON into StickerPack objects and rejects anything malformed
 * with IllegalStateException. The top-level object may only hold "sticker_packs". Each pack's
 * identifier, name and tray_image_file must be non-empty, and unknown pack keys are skipped. Each
 * sticker may only carry sticker_name and image_file. Parsed stickers get an empty stickerPath and
 * a size of 0.
 */
package app.sticker

import android.text.TextUtils
import android.util.JsonReader
import java.io.IOException

object StickerPackParser {
    @Throws(IOException::class)
    fun parseStickerPacks(reader: JsonReader): ArrayList<StickerPack> {
        val stickerPackList = ArrayList<StickerPack>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("sticker_packs" == name) {
                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    var identifier: String? = null
                    var stickerPackName: String? = null
                    var iconImageFile: String? = null
                    // Stays empty when a pack has no "stickers" key, which the emptiness check
                    // below then rejects.
                    var stickers: ArrayList<Sticker> = java.util.ArrayList()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "identifier" -> identifier = reader.nextString()
                            "name" -> stickerPackName = reader.nextString()
                            "tray_image_file" -> iconImageFile = reader.nextString()
                            "stickers" -> {
                                reader.beginArray()
                                // A repeated "stickers" key starts a fresh list, so only the last
                                // array is kept.
                                stickers = ArrayList()
                                while (reader.hasNext()) {
                                    reader.beginObject()
                                    // A missing sticker_name leaves the name empty; only
                                    // image_file is required.
                                    var emojisString = ""
                                    var imageFileString = ""
                                    while (reader.hasNext()) {
                                        // Stickers are stricter than packs: any other key throws
                                        // instead of being skipped.
                                        when (val key = reader.nextName()) {
                                            "sticker_name" -> emojisString = reader.nextString()
                                            "image_file" -> imageFileString = reader.nextString()
                                            else -> throw IllegalStateException("unknown field in json: " + key)
                                        }
                                    }
                                    reader.endObject()
                                    if (TextUtils.isEmpty(imageFileString)) {
                                        throw IllegalStateException("sticker image_file cannot be empty")
                                    }
                                    // File names must be bare. "cat.webp" passes, while
                                    // "a/cat.webp" and "cat..webp" are rejected, so the name
                                    // cannot lead out of the pack folder it is later joined to.
                                    if (imageFileString.contains("..") || imageFileString.contains("/")) {
                                        throw IllegalStateException("the file name should not contain .. or / " +
                                                "to prevent directory traversal, image file is:" +
                                                imageFileString)
                                    }
                                    stickers.add(Sticker(emojisString, imageFileString, "", 0))
                                }
                                reader.endArray()
                            }
                            else -> {
                                // Unknown pack keys are skipped whole, including any nested
                                // objects or arrays.
                                reader.skipValue()
                            }
                        }
                    }
                    // TextUtils.isEmpty is true for both null and "", so a missing key fails the
                    // same way as an empty value.
                    if (TextUtils.isEmpty(identifier)) {
                        throw IllegalStateException("identifier cannot be empty")
                    }
                    if (TextUtils.isEmpty(stickerPackName)) {
                        throw IllegalStateException("name cannot be empty")
                    }
                    if (TextUtils.isEmpty(iconImageFile)) {
                        throw IllegalStateException("tray_image_file cannot be empty")
                    }
                    if (stickers.isEmpty()) {
                        throw IllegalStateException("sticker list is empty")
                    }
                    // identifier is known to be non-null here because the isEmpty check above
                    // rejected null.
                    if (identifier!!.contains("..") || identifier.contains("/")) {
                        throw IllegalStateException("identifier should not contain .. or / to prevent directory traversal")
                    }
                    reader.endObject()
                    // The pack is built with an empty list, and the parsed stickers are assigned
                    // afterwards.
                    val stickerPack = StickerPack(identifier, stickerPackName!!,
                            iconImageFile!!, ArrayList(), 0)
                    stickerPack.stickers = stickers
                    stickerPackList.add(stickerPack)
                }
                reader.endArray()
            } else {
                throw IllegalStateException("unknown field in json: $name")
            }
        }
        reader.endObject()
        // Also rejects a document with no "sticker_packs" key or with an empty array.
        if (stickerPackList.isEmpty()) {
            throw IllegalStateException("sticker pack list cannot be empty")
        }
        return stickerPackList
    }
}
