/*
 * Dispatches a result by kind: kinds 0 to 2 save it as the main activity's user. Kind 3 hides the
 * dialog and signs out on a null error. Other kinds, on a null error, close the loading dialog and
 * finish the main activity after passing it to a helper. A non-null error in either error path
 * shows its message, or a generic error string, as a short toast, but only when the host activity
 * is a BaseActivity.
 */
package app.settingprofile

import android.widget.Toast
import ui.base.BaseActivity
import me.melsavex.app.R
import me.melsavex.common.table.User

class ResultCallback(
    private val fragment: SettingProfileFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            // Kind 0 casts to a non-null User, so a null result throws here, while kinds 1 and 2
            // accept null.
            0 -> handleUser(result as User)
            1 -> handleUser(result as User?)
            2 -> handleUser(result as User?)
            3 -> handleError(result as Exception?)
            else -> handleRestart(result as Exception?)
        }
    }

    private fun handleUser(result: User?) {
        fragment.mainActivity?.saveUser(result)
    }

    private fun handleError(error: Exception?) {
        fragment.hideDialog()
        if (error == null) {
            fragment.signOut(true)
        } else {
            val message = error.message ?: fragment.getString(R.string.toast_error)
            if (fragment.requireActivity() is BaseActivity) {
                val baseActivity = fragment.requireActivity() as BaseActivity
                Toast.makeText(baseActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleRestart(error: Exception?) {
        if (error == null) {
            fragment.getLoadingDialog()?.close()
            // Relaunch the main screen, then close the current one
            fragment.mainActivity?.let { com.bumptech.glide.d_2.c0(it, false, false, 7) }
            fragment.mainActivity?.finish()
        } else {
            val message = error.message ?: fragment.getString(R.string.toast_error)
            if (fragment.requireActivity() is BaseActivity) {
                val baseActivity = fragment.requireActivity() as BaseActivity
                Toast.makeText(baseActivity, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
