/*
 * Handles the result of the status save request. Action 0 treats the result as the updated User:
 * it hides loading, saves the user through the main activity, passes it to the fragment's callback
 * and posts a DelayedRunnable one second later. Any other action treats the result as an error
 * code and shows a message.
 */
package app.relationstatus

import android.os.Handler

import com.bumptech.glide.d_2

import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.relationStatus.RelationStatusFragment
import me.melsavex.common.table.User

import tasks.DelayedRunnable

class RelationStatusCallback(private val fragment: RelationStatusFragment,private val action: Int): Function1<Any?,Unit> {
    override fun invoke(result: Any?) {
        when(action){
            0 -> {
                val user = result as User
                fragment.hideLoading()
                fragment.getMainActivity()?.saveUser(user)
                fragment.callback.invoke(user)


                // Handler() with no looper uses the calling thread's looper; the runnable runs
                // after 1000 ms.
                Handler().postDelayed(DelayedRunnable(fragment, 25), 1000)

            }

            else -> {
                // Failure: the result is a string resource id, or a negative code for an unknown error
                var code = (result as Number).toInt()
                fragment.hideLoading()
                // A code of -1 shows txt_error_occur; any code from 0 up is passed to getString as
                // a resource id.
                d_2.w0(fragment.requireContext(), fragment.getString(if(code > -1) code else R.string.txt_error_occur))

            }

        }
    }
}
