package recording

/** Told of a finished recording (its file path) or of a recording that failed. */
interface RecordListener {
    fun onAudioReady(path: String)
    /**
     * error is the exception's message, or "record failed" when it has none.
     */
    fun onAudioError(error: String)
}
