// Stand-in for ML Kit's face detector (com.google.mlkit:face-detection), which is not served:
// only the calls the app makes. Detection runs Android's own android.media.FaceDetector on the
// frame's grey levels, off the caller's thread.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Finds the faces in a frame; the task completes with the list (empty when there is none). */
interface FaceDetector : Closeable {
    fun process(image: InputImage): Task<List<Face>>
}

/** Gives the app its face detector. */
object FaceDetection {
    @JvmStatic
    fun getClient(): FaceDetector = PlatformFaceDetector()
}

internal class PlatformFaceDetector : FaceDetector {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun process(image: InputImage): Task<List<Face>> {
        val source = TaskCompletionSource<List<Face>>()
        executor.execute {
            try {
                source.setResult(detect(image))
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    private fun detect(image: InputImage): List<Face> {
        // android.media.FaceDetector needs an RGB_565 bitmap of even width.
        val width = image.width and 1.inv()
        val height = image.height
        if (width <= 0 || height <= 0) return emptyList()
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val grey = image.luminance[y * image.width + x].toInt() and 0xFF
                pixels[y * width + x] = (0xFF shl 24) or (grey shl 16) or (grey shl 8) or grey
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565)
        val found = arrayOfNulls<android.media.FaceDetector.Face>(MAX_FACES)
        val count = android.media.FaceDetector(width, height, MAX_FACES).findFaces(bitmap, found)
        bitmap.recycle()
        val faces = ArrayList<Face>()
        val mid = android.graphics.PointF()
        for (i in 0 until count) {
            val face = found[i] ?: continue
            face.getMidPoint(mid)
            val half = face.eyesDistance()
            faces.add(
                Face(
                    Rect(
                        (mid.x - 2 * half).toInt(), (mid.y - 2 * half).toInt(),
                        (mid.x + 2 * half).toInt(), (mid.y + 2 * half).toInt()
                    )
                )
            )
        }
        return faces
    }

    override fun close() {
        executor.shutdown()
    }

    companion object {
        private const val MAX_FACES = 3
    }
}
