package recording

/** Told when the recorded file's playback starts, pauses and completes. */
interface PlaybackListener {
    fun onPlaybackStarted()
    fun onPlaybackPaused()
    /**
     * Sent by PlaybackCompletionListener when the player reaches the end.
     */
    fun onPlaybackCompleted()
}
