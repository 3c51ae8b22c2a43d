/*
 * Inflates activity_chat without a parent and looks up each header, list, reply, input and sticker
 * view under its root while the constructor runs. The root must be a LinearLayout: inflate casts
 * it before construction, so any other root type fails there with a ClassCastException. Only the
 * companion's inflate can create an instance, and each view is looked up once and kept for the
 * binding's lifetime.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R
import me.melsavex.app.customview.sticker.StickerView

/**
 * Binding of the chat screen (activity_chat): the peer's header, the message list, the reply
 * preview, the input row with its buttons, and the sticker panel under it.
 */
class ChatBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)
    val cslReply: View = rootView.findViewById(R.id.csl_reply)
    val btnCloseReply: View = rootView.findViewById(R.id.btn_close_reply)
    /**
     * edtInput is the only field typed as an editable text view. The buttons and the reply panel
     * are held as plain View, so code using them gets only View methods without a cast.
     */
    val edtInput: EditText = rootView.findViewById(R.id.edt_input)
    val btnSend: View = rootView.findViewById(R.id.btn_send)
    val stickerButton: View = rootView.findViewById(R.id.sticker_button)
    val btnSticker: View = rootView.findViewById(R.id.btn_sticker)
    val btnVoice: View = rootView.findViewById(R.id.btn_voice)
    val btnImage: View = rootView.findViewById(R.id.btn_image)
    val spacer: View = rootView.findViewById(R.id.spacer)
    val vSticker: StickerView = rootView.findViewById(R.id.v_sticker)
    val btnCall: View = rootView.findViewById(R.id.btn_call)
    val btnVideoCall: View = rootView.findViewById(R.id.btn_video_call)
    val btnDetail: View = rootView.findViewById(R.id.btn_detail)
    val imgAvatar: ImageView = rootView.findViewById(R.id.img_avatar)
    val tvName: TextView = rootView.findViewById(R.id.tv_name)
    val tvStatus: TextView = rootView.findViewById(R.id.tv_status)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChatBinding =
            ChatBinding(inflater.inflate(R.layout.activity_chat, null, false) as LinearLayout)
    }
}
