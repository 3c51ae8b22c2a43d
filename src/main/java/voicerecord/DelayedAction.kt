package voicerecord

/** The voice sheet's delayed steps: 0 starts recording, 1 stops it, 2 readies playback again once it completed. */
class DelayedAction(private val sheet: VoiceRecordSheet, private val kind: Int) : Runnable {
    override fun run() {
        // Kinds other than 0 and 1 take the playback branch. That branch is skipped once the sheet
        // has no activity.
        when (kind) {
            0 -> {
                sheet.idleStateRecording = true
                sheet.audioRecordPlayer?.startRecording()
            }
            1 -> sheet.stopRecording()
            else -> if (sheet.activity != null) sheet.onPlaybackPaused()
        }
    }
}
