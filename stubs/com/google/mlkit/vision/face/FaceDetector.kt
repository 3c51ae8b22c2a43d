// Stands in for: ML Kit's face detector (com.google.mlkit:face-detection), which is not served:
// only the calls the app makes. Detection looks for a pair of eyes in the frame's grey levels, off
// the caller's thread.
package com.google.mlkit.vision.face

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

    /**
     * Finds faces by their eyes: two dark blobs of like size side by side (their gap wider than
     * they are and the line between them near level) with lighter skin between them. The face's
     * box is centred on the eyes, as wide as twice their distance.
     */
    private fun detect(image: InputImage): List<Face> {
        val width = image.width
        val height = image.height
        if (width < 8 || height < 8) return emptyList()
        val grey = IntArray(width * height) { image.luminance[it].toInt() and 0xFF }
        val mean = grey.average()
        val dark = BooleanArray(grey.size) { grey[it] < mean * DARK_RATIO }
        val blobs = darkBlobs(dark, width, height).filter { it.isEyeLike() && it.count * 50 <= grey.size }
        val used = HashSet<Blob>()
        val faces = ArrayList<Face>()
        for (a in blobs) for (b in blobs) {
            if (a === b || a.cx >= b.cx || a in used || b in used) continue
            val dx = b.cx - a.cx
            val dy = kotlin.math.abs(b.cy - a.cy)
            val sizes = maxOf(a.count, b.count).toDouble() / minOf(a.count, b.count)
            if (sizes > 2.0 || dy > dx / 4 || dx < 2 * maxOf(a.width, b.width) || dx > width * 0.6) continue
            val midX = ((a.cx + b.cx) / 2).toInt()
            val midY = ((a.cy + b.cy) / 2).toInt()
            if (grey[midY * width + midX] < mean) continue
            used += a
            used += b
            faces.add(Face(Rect((midX - dx).toInt(), (midY - dx).toInt(), (midX + dx).toInt(), (midY + 1.5 * dx).toInt())))
        }
        return faces
    }

    /** A connected group of dark pixels: its size, centre and bounds. */
    private class Blob(val count: Int, val cx: Double, val cy: Double, val width: Int, val height: Int) {
        /** Roundish and filling most of its bounds, as a pupil does. */
        fun isEyeLike() = count >= 4 && width <= 2 * height && height <= 2 * width && count * 2 >= width * height
    }

    private fun darkBlobs(dark: BooleanArray, width: Int, height: Int): List<Blob> {
        val seen = BooleanArray(dark.size)
        val blobs = ArrayList<Blob>()
        val queue = IntArray(dark.size)
        for (start in dark.indices) {
            if (!dark[start] || seen[start]) continue
            var head = 0
            var tail = 0
            queue[tail++] = start
            seen[start] = true
            var sumX = 0L
            var sumY = 0L
            var minX = width
            var maxX = 0
            var minY = height
            var maxY = 0
            while (head < tail) {
                val p = queue[head++]
                val x = p % width
                val y = p / width
                sumX += x
                sumY += y
                minX = minOf(minX, x); maxX = maxOf(maxX, x)
                minY = minOf(minY, y); maxY = maxOf(maxY, y)
                for (n in intArrayOf(p - 1, p + 1, p - width, p + width)) {
                    if (n < 0 || n >= dark.size || seen[n] || !dark[n]) continue
                    if ((n == p - 1 || n == p + 1) && n / width != y) continue
                    seen[n] = true
                    queue[tail++] = n
                }
            }
            blobs.add(Blob(tail, sumX.toDouble() / tail, sumY.toDouble() / tail, maxX - minX + 1, maxY - minY + 1))
        }
        return blobs
    }

    override fun close() {
        executor.shutdown()
    }

    companion object {
        /** A pixel darker than this share of the frame's mean grey level is dark. */
        private const val DARK_RATIO = 0.5
    }
}
