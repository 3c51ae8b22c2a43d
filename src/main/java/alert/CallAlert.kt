package alert

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * The ringing while a call screen waits for the other side: the default ringtone on a loop and a
 * vibration that is on and off for the given time each. One alert at a time; start replaces it.
 */
object CallAlert {

    private var player: MediaPlayer? = null
    private var vibrator: Vibrator? = null

    fun start(context: Context, intervalMs: Long) {
        // Ends any alert still running, so two players or vibrations never overlap.
        stop()
        // Application context, so the singleton holds no activity after the call screen is gone.
        val appContext = context.applicationContext
        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            player = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                setDataSource(appContext, uri)
                isLooping = true
                prepare()
                start()
            }
        } catch (e: Exception) {
            // No ringtone on the device, or it can't be played: the alert only vibrates.
            e.printStackTrace()
            // A player that failed in setDataSource, prepare or start is released so its native
            // resources are not kept.
            player?.release()
            player = null
        }
        vibrator = (appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.also {
            if (it.hasVibrator()) {
                // The pattern waits 0, vibrates intervalMs, then pauses intervalMs. Repeat index 0
                // loops it until cancel. With 1000, it vibrates for one second, then pauses for
                // one.
                it.vibrate(VibrationEffect.createWaveform(longArrayOf(0, intervalMs, intervalMs), 0))
            }
        }
    }

    fun stop() {
        try {
            // stop throws IllegalStateException on a player in the wrong state; the player is
            // still released below.
            player?.stop()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        player?.release()
        player = null
        vibrator?.cancel()
        vibrator = null
    }
}
