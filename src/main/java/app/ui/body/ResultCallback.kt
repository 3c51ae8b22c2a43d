/*
 * Receives the outcome of saving body settings for BodyPickerFragment. Kind 0 gets the saved user,
 * closes the dialog, stores the user, passes it to onSuccess and schedules follow-up work one
 * second later. Any other kind gets an error code and shows a message.
 */
package app.ui.body

import android.os.Handler
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.common.table.User
import tasks.DelayedRunnable

class ResultCallback(private val owner: BodyPickerFragment, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val user = p1 as User
                owner.hideDialog()
                owner.getMainActivity()?.saveUser(user)
                owner.onSuccess(user)
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one.
                Handler().postDelayed(DelayedRunnable(owner, 23), 1000)
            }
            else -> {
                val code = (p1 as Number).toInt()
                owner.hideDialog()
                // A code of -1 or below shows the generic error; any other value is used directly
                // as a string resource id.
                val message = owner.getString(if (code <= -1) R.string.txt_error_occur else code)
                d_2.w0(owner.requireContext(), message)
            }
        }
    }
}
