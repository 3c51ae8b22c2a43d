/*
 * Receives the outcome of the reason update: type 0 gets the updated User, and any other type gets
 * an error number.
 */
package solsavo

import android.os.Handler
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.solsaVo.SolsaVoFragment
import me.melsavex.common.table.User
import tasks.DelayedRunnable

class SolsaVoResultCallback( val fragment: SolsaVoFragment, val type: Int): Function1<Any?,Unit> {
    override fun invoke(p1: Any?) {

        when(type){
            0->{
                val user = p1 as User
                fragment.hideLoading()
                fragment.mainActivity()?.saveUser(user)
                fragment.callback.invoke(user)
                // Handler() uses the current thread's looper, and the runnable runs 1000 ms after
                // the user has been saved and passed to the callback.
                Handler().postDelayed(DelayedRunnable(fragment, 24), 1000)
            }
            else->{
                // -1 or below shows a generic error; any other number is used as a string resource
                // ID.
                val message = (p1 as Number).toInt()
                fragment.hideLoading()
                val text = fragment.getString(if (message <= -1) R.string.txt_error_occur else message)
                d_2.w0(fragment.requireContext(), text)
            }
        }
    }
}
