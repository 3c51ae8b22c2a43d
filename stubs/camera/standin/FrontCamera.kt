// Stands in for: the device's front camera, which CameraX cannot reach where there is no camera
// service (Robolectric). A screen that cannot start CameraX opens this one instead: every frame put
// in front of it (show) reaches the screen's image analyzer as a YUV_420_888 camera image, and a
// still picture is the last frame shown, saved as a JPEG.
package camera.standin

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.net.Uri
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/** One opened front camera: its frames go to [analyzer] on [executor]. */
class FrontCamera private constructor(
    private val executor: Executor,
    private val analyzer: ImageAnalysis.Analyzer,
) {
    private fun deliver(frame: Bitmap) {
        val proxy = FrameProxy(frame)
        // An executor already shut down (its screen gone) takes no more frames.
        try {
            executor.execute { analyzer.analyze(proxy) }
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            close()
        }
    }

    /** Saves the last frame shown as a JPEG where [options] say; [callback] is told on [executor]. */
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val frame = scene
        if (frame == null) {
            executor.execute { callback.onError(ImageCaptureException(ImageCapture.ERROR_CAPTURE_FAILED, "no frame", null)) }
            return
        }
        val file = options.file
        (options.outputStream ?: FileOutputStream(file)).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(file?.let { Uri.fromFile(it) })) }
    }

    fun close() {
        opened.remove(this)
    }

    companion object {
        private val opened = CopyOnWriteArrayList<FrontCamera>()

        @Volatile
        private var scene: Bitmap? = null

        /** Opens the camera; the frame in front of it, if any, reaches [analyzer] at once. */
        @JvmStatic
        fun open(executor: Executor, analyzer: ImageAnalysis.Analyzer): FrontCamera =
            FrontCamera(executor, analyzer).also { camera ->
                opened.add(camera)
                scene?.let { camera.deliver(it) }
            }

        /** Puts [frame] in front of the lens: every open camera hands it to its analyzer. */
        @JvmStatic
        fun show(frame: Bitmap) {
            scene = frame
            opened.forEach { it.deliver(frame) }
        }
    }
}

/** A frame as CameraX hands it to an analyzer: a YUV_420_888 image of the bitmap. */
private class FrameProxy(frame: Bitmap) : ImageProxy {
    private val image = YuvImage(frame)
    private var crop = Rect(0, 0, frame.width, frame.height)

    /**
     * Every shown frame reaches the analyzer, even before this one is closed. CameraX's default
     * analysis instead withholds new frames until the current one is closed.
     */
    override fun close() = image.close()
    override fun getCropRect(): Rect = crop
    override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, width, height) }
    override fun getFormat(): Int = ImageFormat.YUV_420_888
    override fun getHeight(): Int = image.height
    override fun getWidth(): Int = image.width
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = image.planes.map { plane ->
        object : ImageProxy.PlaneProxy {
            override fun getRowStride() = plane.rowStride
            override fun getPixelStride() = plane.pixelStride
            override fun getBuffer(): ByteBuffer = plane.buffer
        }
    }.toTypedArray()
    override fun getImageInfo(): ImageInfo = object : ImageInfo {
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp(): Long = image.timestamp
        // Always 0 here. CameraX reports the frame's rotation relative to the target.
        override fun getRotationDegrees(): Int = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
    override fun getImage(): Image = image
}

/** The bitmap's grey levels as the Y plane (BT.601), with neutral U and V planes of half size. */
private class YuvImage(frame: Bitmap) : Image() {
    private val w = frame.width
    private val h = frame.height
    private val time = System.nanoTime()
    private val yuvPlanes: Array<Plane>

    init {
        val pixels = IntArray(w * h)
        frame.getPixels(pixels, 0, w, 0, 0, w, h)
        val y = ByteArray(w * h) { i ->
            val c = pixels[i]
            ((Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000).toByte()
        }
        val chroma = ByteArray(((w + 1) / 2) * ((h + 1) / 2)) { 128.toByte() }
        yuvPlanes = arrayOf(PlaneOf(y, w), PlaneOf(chroma, (w + 1) / 2), PlaneOf(chroma.copyOf(), (w + 1) / 2))
    }

    override fun getFormat(): Int = ImageFormat.YUV_420_888
    override fun getWidth(): Int = w
    override fun getHeight(): Int = h
    override fun getTimestamp(): Long = time
    override fun getPlanes(): Array<Plane> = yuvPlanes
    override fun getTransform(): Int = 0
    override fun getScalingMode(): Int = 0
    override fun close() {}

    private class PlaneOf(private val bytes: ByteArray, private val stride: Int) : Plane() {
        override fun getRowStride(): Int = stride
        /**
         * Always 1 here. A device camera's U and V planes may have a pixel stride of 2.
         */
        override fun getPixelStride(): Int = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }
}
