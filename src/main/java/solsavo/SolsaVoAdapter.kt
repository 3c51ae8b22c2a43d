/*
 * A RecyclerView adapter for signup reason items that inflates item_signup_reason, binds its four
 * child views by ID, and wraps them in a FeedItemHolder together with the fragment's callback.
 */
package solsavo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ui.base.ScreenListAdapter
import databinding.ItemSignupReasonBinding
import app.chat.ChatItemDiffCallback
import app.chat2.FeedItemHolder
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.solsaVo.SolsaVoFragment
import support.ViewFinder

class SolsaVoAdapter(callBack: SolsaVoFragment) :
    ScreenListAdapter(ChatItemDiffCallback(5)) {

    /**
     * The fragment is stored as a ReasonItemCallback, so SolsaVoFragment must implement that type.
     */
    val callBack: ReasonItemCallback = callBack

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):  RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_signup_reason, parent, false)
        // Bind the item views by hand; a missing one is reported by its resource name.
        var missingId = R.id.iv_icon
        val ivIcon = ViewFinder.find(R.id.iv_icon, view) as AppCompatImageView?
        if (ivIcon != null) {
            missingId = R.id.iv_radio
            val ivRadio = ViewFinder.find(R.id.iv_radio, view) as AppCompatImageView?
            if (ivRadio != null) {
                missingId = R.id.tv_desc
                val tvDesc = ViewFinder.find(R.id.tv_desc, view) as AppCompatTextView?
                if (tvDesc != null) {
                    missingId = R.id.tv_title
                    val tvTitle = ViewFinder.find(R.id.tv_title, view) as AppCompatTextView?
                    if (tvTitle != null) {
                        // The layout root must be a LinearLayout, or this cast throws.
                        val item = ItemSignupReasonBinding(view as LinearLayout, ivIcon, ivRadio, tvDesc, tvTitle, 0)
                        return FeedItemHolder(callBack,item)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
