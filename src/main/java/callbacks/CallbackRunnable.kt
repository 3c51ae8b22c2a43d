/*
 * Holds one deferred callback call and performs it in run: choice decides how db and data are cast
 * and which method receives extreme. Cases 0 and 1 forward to the callback of a camera capture
 * session holder or a camera device holder. Cases 2 and 3 call an event listener, reached through
 * a sink or given directly. Every other choice passes a minimum-image message to n8.m_2.f.
 */
package callbacks

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import androidx.recyclerview.widget.RecyclerView
import com.sangcomz.fishbun.ui.album.ui.AlbumActivity
import com.sangcomz.fishbun.ui.picker.PickerActivity
import me.melsavex.app.R
import java.io.Serializable

class CallbackRunnable : Runnable {
    private val data: Any?
    private val choice: Int
    private val db: Any
    private val extreme: Int

    /**
     * The two constructors differ only in argument order and in this one typing data as
     * Serializable.
     */
    constructor(db: Any, extreme: Int, data: Serializable?, choice: Int) {
        this.choice = choice
        this.db = db
        this.extreme = extreme
        this.data = data
    }

    constructor(db: Any, data: Any?, extreme: Int, choice: Int) {
        this.choice = choice
        this.db = db
        this.data = data
        this.extreme = extreme
    }

    override fun run() {
        // A db or data of the wrong type for the chosen case throws ClassCastException at the
        // cast.
        when (choice) {
            0 -> {    val cameraCaptureSessionHolder: CaptureSessionHolder = db as CaptureSessionHolder
                val session: CameraCaptureSession? = data as CameraCaptureSession?
                cameraCaptureSessionHolder.callback.onCaptureSequenceAborted(session, extreme)

            }
            1 -> {    val cameraDeviceHolder: CameraDeviceHolder = db as CameraDeviceHolder
                val device: CameraDevice? = data as CameraDevice?
                cameraDeviceHolder.callback.onError(device, extreme)

            }
            2 -> {    val event: events.EventSink = db as events.EventSink
                val listener: events.EventListener = event.listener
                listener.onEvent(extreme, data)

            }
            3 -> {    val event2: events.EventListener = db as events.EventListener
                event2.onEvent(extreme, data)
}
            // Case 4 formats the message through an AlbumActivity and every other choice through a
            // PickerActivity. extreme fills the string's format argument, and a null activity
            // throws at the non-null assertion.
            4 -> {    n8.m_2.f(db as RecyclerView, (data as AlbumActivity?)!!.getString(
                R.string.msg_minimum_image, extreme)).g()

            }
            else -> {
                n8.m_2.f(db as RecyclerView, (data as PickerActivity?)!!.getString(
                    R.string.msg_minimum_image, extreme)).g()
}
        }
    }
}
