package app.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import me.melsavex.app.R

/**
 * Binding of the premium notice dialog (dialog_premium): the crown icon, the message, the
 * points row and the button that closes it.
 */
class DialogPremiumBinding private constructor(val rootView: LinearLayout) : ViewBinding {
    /**
     * The property names differ from the ids they read: timeView is img_premium_icon,
     * lastMessageText is text_premium_message, labelText is text_premium_ok.
     */
    val timeView: AppCompatImageView = rootView.findViewById(R.id.img_premium_icon)
    val lastMessageText: AppCompatTextView = rootView.findViewById(R.id.text_premium_message)
    val llPoint: LinearLayout = rootView.findViewById(R.id.ll_point)
    val labelText: AppCompatTextView = rootView.findViewById(R.id.text_premium_ok)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogPremiumBinding =
            DialogPremiumBinding(inflater.inflate(R.layout.dialog_premium, null, false) as LinearLayout)
    }
}
