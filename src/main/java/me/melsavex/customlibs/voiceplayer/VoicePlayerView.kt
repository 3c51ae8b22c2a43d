/*
 * Plays one audio URL per view through a MediaPlayer that is created on demand, with a single
 * button that both starts playback and toggles pause. The first tap after setAudio creates the
 * player, prepares it asynchronously and starts it when ready; later taps pause or resume that
 * same player. setAudio and detaching from the window both release the player and reset the icon,
 * so the next tap builds a fresh one from the stored URL.
 */
package me.melsavex.customlibs.voiceplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * A voice message: a play button that plays the audio at the URL given to [setAudio], and pauses
 * it when pressed again.
 */
class VoicePlayerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val playButton = ImageView(context)
    private var audioUrl: String? = null
    private var player: MediaPlayer? = null
    /**
     * False from the player's creation until its prepared callback runs. Taps in that window are
     * ignored, since starting or pausing a player that is still preparing is an illegal state.
     */
    private var prepared = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playButton.setImageResource(android.R.drawable.ic_media_play)
        addView(playButton)
        playButton.setOnClickListener { togglePlay() }
    }

    /**
     * Stops anything playing and sets the audio that the play button starts.
     */
    fun setAudio(url: String?) {
        // Releases first, so a player for the previous URL never keeps playing after the URL
        // changes.
        release()
        audioUrl = url
    }

    private fun togglePlay() {
        val current = player
        if (current != null) {
            if (!prepared) return
            if (current.isPlaying) {
                current.pause()
                playButton.setImageResource(android.R.drawable.ic_media_play)
            } else {
                current.start()
                playButton.setImageResource(android.R.drawable.ic_media_pause)
            }
            return
        }
        // With no URL set, or a URL set to null, the tap has no effect.
        val url = audioUrl ?: return
        player = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
            )
            setDataSource(url)
            setOnPreparedListener {
                prepared = true
                // Playback starts only once preparation has finished, on this callback rather than
                // in togglePlay.
                it.start()
            }
            // After completion the player is kept. The next tap finds it prepared and not playing
            // and calls start, which plays again from the beginning.
            setOnCompletionListener { playButton.setImageResource(android.R.drawable.ic_media_play) }
            prepareAsync()
        }
        // The pause icon shows straight away, while preparation is still running.
        playButton.setImageResource(android.R.drawable.ic_media_pause)
    }

    private fun release() {
        player?.release()
        player = null
        prepared = false
        playButton.setImageResource(android.R.drawable.ic_media_play)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the player once the view leaves the window. audioUrl stays set, so if the view is
        // attached again, a tap plays the audio again.
        release()
    }
}
