package i9

import android.media.MediaPlayer
import recording.PlaybackListener

/** The recorded file's player ([b]) and whom it tells of playback ([c]). */
class a_2(listener: PlaybackListener?) {
    /**
     * The player is created together with the holder, not on first play.
     */
    @JvmField
    var b: MediaPlayer? = MediaPlayer()
    @JvmField
    val c: PlaybackListener? = listener
}
