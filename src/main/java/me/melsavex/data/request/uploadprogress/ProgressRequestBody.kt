package me.melsavex.data.request.uploadprogress

import android.os.Handler
import android.os.Looper
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import okhttp3.MediaType
import okhttp3.RequestBody

class ProgressRequestBody(
    private val delegate: RequestBody,
    private val callback: ProgressCallback,
    private val fileId: String
) : RequestBody() {
    /**
     * Length and type come from the wrapped body so headers match it.
     */
    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    override fun writeTo(sink: BufferedSink) {
        CountingSink(sink).buffer().run {
            delegate.writeTo(this)
            // Bytes held in the wrapping buffer reach CountingSink only after this flush.
            flush()
        }
    }

    // Counts written bytes and reports progress to the callback on the main thread.
    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var uploaded = 0L
        private val handler = Handler(Looper.getMainLooper())
        private val total = contentLength()

        override fun write(source: Buffer, byteCount: Long) {
            // Counted only after the delegate accepts the bytes; a throwing write adds nothing.
            super.write(source, byteCount)
            uploaded += byteCount
            // The block reads uploaded when it runs, so it may include later writes. Progress is a
            // percentage; a body of zero or unknown length reports none.
            if (total > 0) handler.post {
                callback.onProgress(uploaded * 100 / total, fileId)
            }
        }
    }
}
