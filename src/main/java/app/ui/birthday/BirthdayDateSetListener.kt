/*
 * Handles a date picked in the birthday dialog, accepting only ages 18 through 80 in whole years.
 * An accepted date is shown unpadded as month/day/year and written to the shared Calendar. It is
 * also stored on the fragment as a millisecond timestamp and as a zero-padded MM/dd/yyyy birthday.
 * Any other age shows a range toast and changes nothing.
 */
package app.ui.birthday

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.Toast
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Calendar
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment
import app.ui.helpers.ViewUtils

class BirthdayDateSetListener (private val fragment: InputBirthdayFragment, private val calendar: Calendar): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are zero-based, so LocalDate gets month + 1; Period.years counts only
        // completed years, so a birthday later this year lowers the age by one.
        val age: Int = Period.between(LocalDate.of(year, month + 1, dayOfMonth), LocalDate.now()).years
        if ((age <= 80) && (age >= 18)){
            val textForTextView = "${(month+ 1).toString()}/${dayOfMonth}/$year"
            fragment.binding.dateText.text = textForTextView
            calendar.set(year, month, dayOfMonth)
            val sdf = SimpleDateFormat("MM/dd/yyyy")
            // SimpleDateFormat accepts the single-digit fields in the unpadded text, and parses in
            // the default time zone, giving local midnight of that day.
            val tempMilliseconds = sdf.parse(textForTextView)?.time
            // -1 marks a failed parse.
            fragment.savedTimestamp = tempMilliseconds ?: -1L
            val dobMonth = (month + 1).toString()
            val dobDay = dayOfMonth.toString()
            fragment.birthday = InputBirthdayFragment.padTwoDigits(dobMonth) + "/" + InputBirthdayFragment.padTwoDigits(
                dobDay) + "/" + year
            // Next is enabled only for a positive timestamp, so the -1 from a failed parse keeps
            // it disabled.
            if (fragment.savedTimestamp > 0){
                ViewUtils.enable(fragment.binding.btnNext)
            } else {
                ViewUtils.disable(fragment.binding.btnNext)
            }
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.age_will_be_allowed_in_range), Toast.LENGTH_SHORT).show()
        }
    }
}
