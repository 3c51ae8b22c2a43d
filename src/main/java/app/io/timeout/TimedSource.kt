package app.io.timeout

import fi.Buffer
import fi.BufferedSink
import fi.BufferedSource
import fi.RealBufferedSink
import fi.Source
import sh.Cancelable
import th.TimeoutFactory

import java.io.IOException
import java.util.concurrent.TimeUnit

class TimedSource constructor(
    private val source: BufferedSource,
    call: Cancelable,
    buffer: RealBufferedSink
) : Source {
    private var closed = false
    private val call: CacheRequest = call
    private val buffer: BufferedSink = buffer

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead: Long
        try {
            bytesRead = source.read(sink, byteCount)
        } catch (e: IOException) {
            // Cancel the call at most once; the read error still propagates.
            if (!closed) {
                closed = true
                (call as Cancelable).cancel()
            }
            throw e
        }
        if (bytesRead == -1L) {
            if (!closed) {
                closed = true
                buffer.close()
            }
            return -1L
        }
        // Mirror the bytes just read into the sink's buffer
        sink.v(sink.size - bytesRead, bytesRead, buffer.buffer)
        // Writes only complete segments downstream; a partial tail stays buffered.
        buffer.emitCompleteSegments()
        return bytesRead
    }

    override fun timeout() = source.timeout()

    override fun close() {
        // Cancel when the remaining data could not be drained in time
        if (!closed && !TimeoutFactory.waitFor(this, TimeUnit.MILLISECONDS)) {
            closed = true
            (call as Cancelable).cancel()
        }
        // The wrapped source is closed on every path, cancelled or not.
        source.close()
    }
}
