package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picked photo before upload: decoded at most [MAX_SIDE] pixels on its longer side and
 * saved as a JPEG in the app's cache. A file that cannot be decoded is returned as it is.
 */
object ImageCompressor {
    private const val MAX_SIDE = 1280
    private const val QUALITY = 80

    fun compress(context: Context, file: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        // Only the bounds are decoded here. A file that is not an image has no size and comes back
        // unchanged.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file
        var sample = 1
        // The sample is the largest power of two that keeps the longer side at least 1280. For
        // example, 5000 px gives sample 2, which decodes 2500 px.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return file
        val longer = maxOf(bitmap.width, bitmap.height)
        val scaled = if (longer > MAX_SIDE) {
            val ratio = MAX_SIDE.toFloat() / longer
            // For example, 2500 by 1875 gives a ratio of 0.512 and a result of 1280 by 960.
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
        } else bitmap
        // The timestamp keeps names distinct, and the source file is left untouched.
        val out = File(context.cacheDir, "compressed_${System.currentTimeMillis()}_${file.name}")
        // The output is always JPEG, whatever the source format. use closes the stream even if
        // writing fails.
        FileOutputStream(out).use { scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return out
    }
}
