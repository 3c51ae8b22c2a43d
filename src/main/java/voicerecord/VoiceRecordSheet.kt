/*
 * A bottom sheet for a voice clip: pressing and holding the record button records, and releasing
 * it stops. The clip can then be played, paused, deleted or sent to the listener. Touch events
 * drive updateRecordingUi, which schedules DelayedAction steps. The sheet passes itself to the
 * recorder and player it creates. When onAudioReady gets a file path, it prepares that file for
 * playback, and stopRecording switches the record button from touch handling to click handling.
 * Recorders exist only after audio permission is granted. show and resetRecordingUi release them
 * and build new ones, so each session starts from the press-to-record state.
 */
package voicerecord

import androidx.core.content.ContextCompat as k_2
import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.b4_2
import androidx.datastore.preferences.protobuf.i_2
import androidx.fragment.app.FragmentTransaction
import bottomsheet.BaseBottomSheetFragment
import me.melsavex.app.R
import recorder.ProductParamsBuilder
import recording.PlaybackCompletionListener
import recording.PlaybackListener
import recording.RecordListener
import java.io.File
import java.util.Objects

class VoiceRecordSheet :
    BaseBottomSheetFragment,
    View.OnClickListener,
    View.OnTouchListener,
    RecordListener,
    PlaybackListener {
    /**
     * Its a value is the drawable for the send button; the constructor replaces this default.
     */
    private var soundIconSet: i_2 = i_2()
    /**
     * Receives the sent path and recording errors; when null, both are silently skipped.
     */
    private val listener: RecordListener?
    private val labelSet = b4_2(1)

    /**
     * Null until initRecorders runs; stopRecording asserts it is non-null.
     */
    internal var audioRecordPlayer: ProductParamsBuilder? = null
    private var audioMediaPlayer: i9.a_2? = null
    private lateinit var durationTextView: Chronometer
    private lateinit var infoTextView: TextView
    private lateinit var recordImageView: ImageView
    private lateinit var cancelTextView: TextView
    private var audioFilePath: String? = null
    private lateinit var audioDeleteImageView: ImageView
    private lateinit var audioSendImageView: ImageView
    /**
     * True means the next record-button click starts playback and false means it pauses.
     * onPlaybackStarted and onPlaybackPaused flip it, and show and resetRecordingUi reset it to
     * true.
     */
    private var isPlayStarted = true
    private lateinit var audioActionTextView: TextView

    /**
     * Set only for request code 200, so any other code leaves its earlier value in place.
     */
    private var permissionGranted = false
    /**
     * When true, each press plays a short tone before recording.
     */
    var soundEnabled = false
    /**
     * Read on release: when true, recording stops at once instead of after the one-second delay. A
     * press and stopRecording both clear it.
     */
    internal var idleStateRecording = false

    private var permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    constructor(listener: RecordListener?, labels: i_2) {
        this.listener = listener
        soundIconSet = labels
    }

    override fun dismiss() {
        super.dismiss()
        resetRecordingUi()
        durationTextView.base = SystemClock.elapsedRealtime()
        durationTextView.stop()
    }

    override fun onPlaybackPaused() {
        infoTextView.text = labelSet.d
        recordImageView.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_play_record))
        isPlayStarted = !isPlayStarted
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the view exists, so the bottom-sheet theme applies to the dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_bottom_voice_record, container, false)
        // From Android 11 only RECORD_AUDIO is requested. Older versions also ask for both storage
        // permissions, and the check below follows the same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        } else {
            permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        durationTextView = view.findViewById(R.id.chr_record_duration)
        infoTextView = view.findViewById(R.id.txt_record_info)
        recordImageView = view.findViewById(R.id.btn_record)
        cancelTextView = view.findViewById(R.id.close_record_panel)
        audioDeleteImageView = view.findViewById(R.id.audio_delete)
        audioSendImageView = view.findViewById(R.id.audio_send)
        audioActionTextView = view.findViewById(R.id.audio_action_info)
        audioActionTextView.text = labelSet.b
        infoTextView.text = labelSet.a
        recordImageView.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_start_record))
        audioDeleteImageView.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_audio_delete))
        audioSendImageView.setImageDrawable(requireActivity().getDrawable(soundIconSet.a))
        val hasPermissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                k_2.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            else
                k_2.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED && k_2.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && k_2.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
        // Without permission the recorders stay null and no listeners are set, so the buttons do
        // nothing until the grant, which comes back with request code 200 in this fragment's
        // onRequestPermissionsResult.
        if (hasPermissions) initRecorders() else requestPermissions(permissions, 200)
        return view
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 200) {
            // From Android 11 only the first result counts. Below it, the first two results must
            // be granted and the third is ignored. For example, grants of [0, 0, -1] count as
            // granted.
            permissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED else grantResults.size > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
            // Runs even when the request is denied, so the sheet is dismissed below with its
            // listeners already set.
            initRecorders()
        }
        if (!permissionGranted) {
            dismiss()
        }
    }

    /**
     * Press starts the timer and recording UI; release, or a cancelled gesture, stops the timer;
     * other actions are not consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN  -> {
                updateRecordingUi(true)
                cancelTextView.visibility = View.INVISIBLE
                cancelTextView.isEnabled = false
                // Moving the base to now before stop and start makes the chronometer count from
                // zero on each press.
                durationTextView.base = SystemClock.elapsedRealtime()
                durationTextView.stop()
                durationTextView.start()
                infoTextView.text = labelSet.f
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_BUTTON_RELEASE -> {
                updateRecordingUi(false)
                cancelTextView.visibility = View.VISIBLE
                cancelTextView.isEnabled = true
                durationTextView.stop()
                infoTextView.text = labelSet.g
            }
            else -> return false
        }
        return true
    }

    override fun onClick(v: View) {
        when {
            recordImageView.id == v.id -> {
                // The display and the isPlayStarted flip come through the player's c callbacks,
                // not from this method.
                if (isPlayStarted) {
                    val player = audioMediaPlayer!!
                    player.b?.start()
                    player.c?.onPlaybackStarted()
                } else {
                    val player = audioMediaPlayer!!
                    val mediaPlayer = player.b
                    // Pausing happens only while playing, but the paused callback still fires, so
                    // the flag flips even when nothing was playing.
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        player.b!!.pause()
                    }
                    player.c?.onPlaybackPaused()
                }
                return
            }
            // Deletion runs only once recording has stopped and the button is visible. A null path
            // throws inside the try block, and the UI is still reset afterwards.
            audioDeleteImageView.id == v.id -> {
                if (audioDeleteImageView.visibility == View.VISIBLE) {
                    try {
                        val file = File(audioFilePath)
                        // If the file survives, its canonical path is tried next, then the
                        // activity's private file with the same name.
                        file.delete()
                        if (file.exists()) {
                            file.canonicalFile.delete()
                            if (file.exists()) Objects.requireNonNull(activity)!!.deleteFile(file.name)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    resetRecordingUi()
                    durationTextView.base = SystemClock.elapsedRealtime()
                    durationTextView.stop()
                }
                return
            }
            // Sending needs a visible button and a non-empty path. It then falls through to
            // dismiss; otherwise the sheet stays open.
            audioSendImageView.id == v.id -> if (audioSendImageView.visibility == View.VISIBLE && !TextUtils.isEmpty(audioFilePath)) {
                listener?.onAudioReady(audioFilePath!!)
            } else return
            // Cancel does nothing here but falls through to dismiss.
            cancelTextView.id == v.id -> {}
            else -> return
        }
        // Reached only by send and cancel, because every other branch returns first.
        dismiss()
    }

    override fun onAudioReady(path: String) {
        // Stored before preparing, so delete and send can find the file; onAudioError clears it
        // again on failure.
        audioFilePath = path
        val player = audioMediaPlayer!!
        try {
            // If setting the source or preparing fails, the recording is not offered for playback
            // or sending: it goes the way of a recording error.
            player.b!!.setDataSource(path)
            player.b!!.prepare()
            player.b!!.setOnCompletionListener(PlaybackCompletionListener(player, 0))
        } catch (e: Exception) {
            e.printStackTrace()
            onAudioError(e.message ?: "playback failed")
        }
    }

    /**
     * Clearing the path makes a later send click a no-op.
     */
    override fun onAudioError(error: String) {
        audioFilePath = null
        listener?.onAudioError(error)
        dismiss()
    }

    override fun onPlaybackStarted() {
        infoTextView.text = labelSet.e
        recordImageView.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_stop_play))
        isPlayStarted = !isPlayStarted
    }

    override fun onPlaybackCompleted() {
        // Handler() posts to the current thread's looper; code 2 runs 700 ms after playback ends.
        Handler().postDelayed(DelayedAction(this, 2), 700)
    }

    /**
     * Only recorders that already exist are released and rebuilt. Before permission is granted
     * both stay null, so show and dismiss create nothing.
     */
    private fun releaseRecorders() {
        if (audioRecordPlayer != null) {
            audioRecordPlayer?.releaseRecorder()
            audioRecordPlayer = null
            audioRecordPlayer = ProductParamsBuilder(this, requireContext())
        }
        val player = audioMediaPlayer
        if (player != null) {
            val mediaPlayer = player.b
            if (mediaPlayer != null) {
                mediaPlayer.release()
                player.b = null
            }
            audioMediaPlayer = null
            audioMediaPlayer = i9.a_2(this)
        }
    }

    /**
     * The record button gets only the touch listener here; stopRecording adds click handling once
     * there is a clip.
     */
    private fun initRecorders() {
        audioRecordPlayer = ProductParamsBuilder(this, requireContext())
        audioMediaPlayer = i9.a_2(this)
        cancelTextView.setOnClickListener(this)
        audioDeleteImageView.setOnClickListener(this)
        audioSendImageView.setOnClickListener(this)
        recordImageView.setOnTouchListener(this)
    }

    /**
     * Skipped once the fragment is detached, because the steps below need requireActivity.
     * Removing the touch listener stops further presses from recording again.
     */
    internal fun stopRecording() {
        if (activity != null) {
            audioDeleteImageView.visibility = View.VISIBLE
            audioSendImageView.visibility = View.VISIBLE
            audioActionTextView.text = labelSet.d
            durationTextView.stop()
            recordImageView.setOnTouchListener(null)
            recordImageView.setOnClickListener(this)
            recordImageView.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_play_record))
            audioRecordPlayer!!.stopRecording()
            idleStateRecording = false
        }
    }

    /**
     * A press plays an optional 150 ms tone at volume 70 and runs DelayedAction code 0 after 50
     * ms. On release, recording stops at once if idleStateRecording is set; otherwise code 1 runs
     * after 1000 ms.
     */
    private fun updateRecordingUi(isRecording: Boolean) {
        if (isRecording) {
            idleStateRecording = false
            audioActionTextView.text = labelSet.c
            recordImageView.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_stop_record))
            if (soundEnabled) {
                ToneGenerator(AudioManager.STREAM_MUSIC, 70).startTone(44, 150)
            }
            Handler().postDelayed(DelayedAction(this, 0), 50)
        } else if (idleStateRecording) {
            stopRecording()
        } else {
            Handler().postDelayed(DelayedAction(this, 1), 1000)
        }
    }

    /**
     * Returns to the press-to-record state: new recorders, touch handling only, and delete and
     * send hidden.
     */
    private fun resetRecordingUi() {
        isPlayStarted = true
        releaseRecorders()
        recordImageView.setOnClickListener(null)
        recordImageView.setOnTouchListener(this)
        audioDeleteImageView.visibility = View.INVISIBLE
        audioSendImageView.visibility = View.INVISIBLE
        recordImageView.setImageDrawable(requireActivity().getDrawable(R.drawable.ic_start_record))
        infoTextView.text = labelSet.a
        audioActionTextView.text = labelSet.b
        durationTextView.text = "00:00"
    }

    /**
     * Rebuilds the recorders before each show, so a clip from the previous session cannot be
     * played again.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        isPlayStarted = true
        releaseRecorders()
        return super.show(transaction, tag)
    }
}
