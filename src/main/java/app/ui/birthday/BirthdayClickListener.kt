/*
 * One listener class serves three birthday-screen controls, chosen by type. Type 0 goes back, type
 * 1 calls handleDeepLink only when hosted by LoginControlActivity, and any other value opens a
 * DatePickerDialog on today's date.
 */
package app.ui.birthday

import android.app.DatePickerDialog
import android.view.View
import me.melsavex.app.ui.loginRegister.LoginControlActivity
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment
import java.util.Calendar

class BirthdayClickListener(private val fragment: InputBirthdayFragment, private val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.activity?.onBackPressed()
            }
            1 -> {
                // requireActivity throws if the fragment is detached; hosts other than
                // LoginControlActivity ignore the click.
                if (fragment.requireActivity() is LoginControlActivity)
                    (fragment.requireActivity() as LoginControlActivity).handleDeepLink()
            }
            else -> {
                // Open the date picker on today's date
                val calendar = Calendar.getInstance()
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val month = calendar.get(Calendar.MONTH)
                val year = calendar.get(Calendar.YEAR)
                // The same Calendar goes to BirthdayDateSetListener, which sets it to the accepted
                // date.
                DatePickerDialog(
                    fragment.requireContext(), BirthdayDateSetListener(fragment, calendar), year, month, day
                ).show()
            }
        }
    }
}
