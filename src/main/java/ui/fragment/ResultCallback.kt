/*
 * Handles the two results of saving the BMI profile. With priority 0, the value is a User that is
 * stored, passed to onUserSavedCallback, and followed by a delayed task. Any other priority shows
 * an error whose number is used as a string resource id.
 */
package ui.fragment

import android.os.Handler
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.common.table.User
import tasks.DelayedRunnable

class ResultCallback(
    private val owner: BmiInputFragment,
    private val priority: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (priority) {
            0 -> {
                val user = value as User
                owner.getMainActivity()?.saveUser(user)
                // The dialog is hidden before the callback runs, so the callback sees it already
                // closed.
                owner.hideDialog()
                owner.onUserSavedCallback.invoke(user)
                // Handler() binds to the calling thread's looper, so this branch must run on a
                // thread with a looper. The task runs after 1000 ms.
                Handler().postDelayed(
                    DelayedRunnable(owner, 22),
                    1000L
                )
            }

            else -> {
                // Negative values stand for an unknown error and fall back to the generic message
                val message = (value as Number).toInt()
                d_2.w0(
                    owner.requireContext(),
                    owner.getString(if (message > -1) message else R.string.txt_error_occur)
                )
            }
        }
    }
}
