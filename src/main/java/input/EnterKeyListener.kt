/*
 * Reacts to the name field's key events; only the release of Enter does anything, and every other
 * key passes through untouched.
 */
package input

import android.view.KeyEvent
import android.view.View
import me.melsavex.app.databinding.CallInfoBinding
import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment

/** The name field's Enter key: closes the keyboard and presses Next. */
class EnterKeyListener(
    private val fragment: InputUserNameFragment,
    private val binding: CallInfoBinding
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Acting on ACTION_UP alone runs Next once per press; the down event and a null event
        // return false, so the view's default handling still receives them.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_UP) {
            InputUserNameFragment.hideKeyboard(fragment)
            binding.btnNext.performClick()
            return true
        }
        return false
    }
}
