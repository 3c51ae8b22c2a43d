/*
 * Opens contents.json from the app assets and parses it into sticker packs with StickerPackParser;
 * use closes both the stream and the reader. IOException and IllegalStateException are rethrown as
 * RuntimeException with the cause kept, so a bad or missing asset fails the caller.
 */
package app.sticker

import android.content.Context
import android.util.JsonReader
import java.io.IOException
import java.io.InputStreamReader

object StickerPackLoader {
    fun loadStickerPacks(context: Context): ArrayList<StickerPack> {
        return try {
            val contentsInputStream = context.assets.open("contents.json")
            contentsInputStream.use { stream ->
                val reader =
                    JsonReader(InputStreamReader(stream))
                reader.use { StickerPackParser.parseStickerPacks(it) }
            }
        } catch (e: IOException) {
            throw RuntimeException("contents.json file has some issues: " + e.message, e)
        } catch (e: IllegalStateException) {
            throw RuntimeException("contents.json file has some issues: " + e.message, e)
        }
    }
}
