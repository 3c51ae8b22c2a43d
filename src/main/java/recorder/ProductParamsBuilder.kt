/*
 * Records the microphone into a new timestamped .m4a file in the app's cache and reports the
 * outcome to the listener. startRecording configures and starts a MediaRecorder that writes to an
 * open file stream. stopRecording stops the recorder, releases it and hands the file path to
 * onAudioReady. Any exception goes to onAudioError with its message, or "record failed" when it
 * has none.
 */
package recorder

import android.content.Context
import android.media.MediaRecorder
import recording.RecordListener
import java.io.File
import java.io.FileOutputStream

/**
 * The voice recorder: records the microphone into a file in the cache (AAC in MPEG-4) and hands
 * its path to [listener] when stopped; a failure goes to onAudioError.
 */
class ProductParamsBuilder(private val listener: RecordListener, private val context: Context) {
    private var recorder: MediaRecorder? = null
    private var output: FileOutputStream? = null
    private var file: File? = null

    fun startRecording() {
        try {
            val target = File(context.cacheDir, "voice_" + System.currentTimeMillis() + ".m4a")
            val stream = FileOutputStream(target)
            @Suppress("DEPRECATION")
            val mediaRecorder = MediaRecorder()
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // The recorder writes through the stream's file descriptor, so the stream has to stay
            // open until releaseRecorder closes it.
            mediaRecorder.setOutputFile(stream.fd)
            mediaRecorder.prepare()
            mediaRecorder.start()
            // These fields are set only after start() succeeds, so stopRecording returns early
            // after a failed start.
            recorder = mediaRecorder
            output = stream
            file = target
        } catch (e: Exception) {
            releaseRecorder()
            listener.onAudioError(e.message ?: "record failed")
        }
    }

    fun stopRecording() {
        val mediaRecorder = recorder ?: return
        val target = file
        try {
            mediaRecorder.stop()
        } catch (e: Exception) {
            releaseRecorder()
            listener.onAudioError(e.message ?: "record failed")
            return
        }
        releaseRecorder()
        if (target != null) listener.onAudioReady(target.path)
    }

    fun releaseRecorder() {
        recorder?.release()
        recorder = null
        // runCatching keeps a failing close from throwing out of cleanup.
        runCatching { output?.close() }
        output = null
    }
}
