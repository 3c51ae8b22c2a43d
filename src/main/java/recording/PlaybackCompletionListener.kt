package recording

import android.media.MediaPlayer

/** The player's completion, handed to its playback listener. */
class PlaybackCompletionListener(private val player: i9.a_2, private val kind: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        // Nothing is told when player.c is null.
        player.c?.onPlaybackCompleted()
    }
}
