/*
 * Passes reads from a buffered source through and copies each chunk into a cache sink, so the body
 * is stored as it is consumed. A shared closed flag makes sure the cache request is aborted, or
 * its sink closed, at most once.
 */
package app.io.timeout

import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.discard
import okhttp3.internal.http.ExchangeCodec
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Source

import java.io.IOException
import java.util.concurrent.TimeUnit

class TimedSource constructor(
    private val source: BufferedSource,
    call: CacheRequest,
    buffer: BufferedSink
) : Source {
    /**
     * Set once the cache write is finished or abandoned, so later errors or closes skip the abort
     * and the sink close.
     */
    private var closed = false
    private val call: CacheRequest = call
    private val buffer: BufferedSink = buffer

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = source.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                call.abort()
            }
            throw e
        }
        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                // At end of stream the whole body has been copied, so the cache sink is closed
                // instead of aborted.
                buffer.close()
            }
            return -1L
        }
        // Mirror the bytes just read into the sink's buffer
        sink.copyTo(buffer.buffer, sink.size - bytesRead, bytesRead)
        buffer.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout() = source.timeout()

    override fun close() {
        // Cancel when the remaining data could not be drained in time
        if (!closed && !discard(ExchangeCodec.DISCARD_STREAM_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
            closed = true
            call.abort()
        }
        source.close()
    }
}
