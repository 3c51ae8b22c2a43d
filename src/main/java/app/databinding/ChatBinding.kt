package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/** Binding of the chat screen (activity_chat): the message list. */
class ChatBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChatBinding =
            ChatBinding(inflater.inflate(R.layout.activity_chat, null, false) as LinearLayout)
    }
}
