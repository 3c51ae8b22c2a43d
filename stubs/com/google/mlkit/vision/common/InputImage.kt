// Stands in for: ML Kit's vision input (com.google.mlkit:vision-common), which is not served: only
// the calls the app makes. It keeps the frame's luminance plane for the face detector stand-in.
package com.google.mlkit.vision.common

import android.media.Image

/** One camera frame: its grey levels (row by row), size and rotation. */
class InputImage private constructor(
    val luminance: ByteArray,
    val width: Int,
    val height: Int,
    val rotationDegrees: Int
) {
    companion object {
        /** Copies the Y plane of a YUV_420_888 (or JPEG-less) camera image. */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            // Any rotation is kept here; ML Kit rejects values other than 0, 90, 180 or 270.
            val width = image.width
            val height = image.height
            val plane = image.planes[0]
            val buffer = plane.buffer.duplicate()
            val rowStride = plane.rowStride
            val pixelStride = plane.pixelStride
            val out = ByteArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val index = y * rowStride + x * pixelStride
                    out[y * width + x] = if (index < buffer.limit()) buffer.get(index) else 0
                }
            }
            return InputImage(out, width, height, rotationDegrees)
        }
    }
}
