package imaging

import android.content.Context
import app.image.ImageCompressor
import java.io.File

/** Prepares a captured photo for upload (the verification selfie): scaled down and re-encoded. */
object ImageFileUtils {
    /**
     * Callers upload the returned File, which may not be the one passed in.
     */
    fun processImage(context: Context, file: File): File = ImageCompressor.compress(context, file)
}
