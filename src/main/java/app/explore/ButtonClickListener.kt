/*
 * Handles a click in one of two modes chosen by kind, casting the four untyped arguments to what
 * that mode expects. In mode 0, a NoMoreCoins status calls d_2.b0 with the activity, and any other
 * status starts a chat with the item; the dialog is dismissed either way. Any other mode reloads a
 * mate's user data in the activity's view-model scope.
 */
package app.explore

import android.view.View
import androidx.lifecycle.viewModelScope
import app.callback.MateUpdateCallback
import app.mate.MateLoadUserCoroutine
import com.bumptech.glide.d_2
import kotlinx.coroutines.launch
import me.melsavex.app.ui.mate.MateActivity
import app.dialog.ConfirmDialog

/**
 * Arguments must be passed in the order each branch casts them, or the click throws
 * ClassCastException.
 */
class ButtonClickListener (private val kind: Int, private val arg1: Any, private val arg2: Any,private val arg3: Any, private val arg4: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val status = arg1 as UserType
                val fragment = arg2 as ExploreFragment
                val dialog = arg3 as ConfirmDialog
                val item = arg4 as List<Any>
                if (status == UserType.NoMoreCoins) {
                    d_2.b0(fragment.requireActivity())
                } else {
                    // When the card stack is off, the first-card callback runs after the dismiss
                    // and before the chat starts.
                    if (!fragment.useCardStack) {
                        dialog.dismiss()
                        fragment.onFirstCardCallback?.invoke()
                    }
                    fragment.startChat(item)
                }
                dialog.dismiss()
            }
            else -> {
                val activity = arg1 as MateActivity
                val uid = arg2 as String
                val name = arg3 as String
                val avatar = arg4 as String
                val vm = activity.mateViewModel
                val callback = MateUpdateCallback(1, activity, uid, name, avatar)

                // The launch is tied to viewModelScope, so the load is cancelled if the view model
                // is cleared.
                vm.viewModelScope.launch {
                    MateLoadUserCoroutine(
                        vm,
                        uid,
                        callback
                    ).run()
                }

            }
        }
    }
}
