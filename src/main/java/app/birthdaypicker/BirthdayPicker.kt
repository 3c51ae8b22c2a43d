package app.birthdaypicker

import android.view.View
import android.widget.Toast

import app.ui.birthday.BirthdayPickerState
import app.util.disable
import app.util.enable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

import me.melsavex.app.R
import me.melsavex.customlibs.numberPicker.NumberPicker

/*
Year, month and day number pickers for choosing a birthday
 */
class BirthdayPicker(view: View) {

    @JvmField
    var listener: BirthdayPickerState? = null
    @JvmField
    val yearPicker: NumberPicker = view.findViewById(R.id.year_picker)
    @JvmField
    val monthPicker: NumberPicker = view.findViewById(R.id.month_picker)
    @JvmField
    val dayPicker: NumberPicker = view.findViewById(R.id.day_picker)
    @JvmField
    val monthNames = view.context.resources.getStringArray(R.array.arr_month)
    @JvmField
    var yearIndex: Int = 0
    @JvmField
    var monthIndex: Int = 0
    @JvmField
    var dayIndex: Int = 0
    @JvmField
    var selectedIndex = -1
    @JvmField
    var selectedYear = 0
    @JvmField
    var selectedMonth = 0
    @JvmField
    var selectedDay = 0

    /**
     * Rebuilds the day picker for the current year and month so it only offers days that exist,
     * e.g. 29 entries for February 2024, 28 for February 2023.
     */
    fun updateDayPicker() {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // yearIndex is an offset from 1900, so index 124 gives the year 2024.
        calendar.set(Calendar.YEAR, yearIndex + 1900)
        calendar.set(Calendar.MONTH, monthIndex)
        val maxDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Picker values are zero-based indexes; entry i shows day i + 1, padded as "01" to "31".
        val days = Array(maxDaysInMonth) { "" }
        for (i in 0 until maxDaysInMonth) {
            days[i] = padTwoDigits(i + 1)
        }
        dayPicker.apply {
            // displayedValues is cleared before the range changes, so the old labels never have to
            // fit a new, shorter range.
            displayedValues = null
            minValue = 0
            maxValue = maxDaysInMonth - 1
            displayedValues = days // Update the days array
            // Keep the selected day within the length of the selected month
            if (dayIndex >= maxDaysInMonth - 1) dayIndex = maxDaysInMonth - 1
            // dayIndex is only ever clamped downward, so a day chosen in a long month moves to the
            // last day of a shorter month.
            value = dayIndex
        }


    }

    /**
     * Takes a one-based day and month and a four-digit year, then stores zero-based picker
     * indexes, e.g. 15/3/1995 gives indexes 14, 2 and 95.
     */
    fun setDate(day: Int, month: Int, year: Int) {
        //Saving initial values
        selectedYear = year
        selectedMonth = month
        selectedDay = day
        selectedIndex = -1

        yearIndex = year - 1900
        monthIndex = month - 1
        dayIndex = day - 1
        //Initialise year data
        yearPicker.apply {
            minValue = 0
            // 200 entries cover the years 1900 to 2099; a year outside that range gives an index
            // the picker cannot show.
            maxValue = 199
            val years = Array(200) {
                val year = it + 1900
                padTwoDigits(year)
            }
            displayedValues = years

            // Set the initial value of the year picker
            value = yearIndex
        }

        // Two-digit month numbers
        val days = Array(12) {
            val day = it + 1
            padTwoDigits(day)
        }

        monthPicker.apply {
            minValue = 0
            maxValue = 11
            // Months show their names from R.array.arr_month, which needs to hold exactly 12
            // entries to match maxValue 11.
            displayedValues = monthNames
            // Set the initial value of the month picker
            value = monthIndex
        }
        // The day picker is built only after the year and month indexes are set, because its
        // length depends on both of them.
        updateDayPicker()

        // Listeners
        // A changed year or month is checked and handed on as the picked day is.
        yearPicker.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, newVal ->
            yearIndex = newVal
            updateDayPicker()
            applySelection(this)
        })
        monthPicker.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, newVal ->
            monthIndex = newVal
            updateDayPicker()
            applySelection(this)
        })
        dayPicker.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, newVal ->
            dayIndex = newVal
            // The picked day completes the date: it is checked and handed to the birthday step.
            applySelection(this)
        })
    }

    companion object {
        @JvmStatic
        fun padTwoDigits(digit: Int): String {
            // Pads single digits with a leading zero, e.g. 7 becomes "07"; values of 10 or more
            // pass through unchanged.
            return if (digit < 10) "0$digit" else "$digit"
        }

        @JvmStatic
        fun applySelection(picker: BirthdayPicker) {
            // Nothing is stored or checked when no listener is attached.
            picker.listener?.apply {
                // Indexes are turned back into calendar values, e.g. indexes 95, 2 and 14 become
                // 1995, March and the 15th.
                picker.selectedYear = picker.yearIndex + 1900
                picker. selectedMonth = picker.monthIndex + 1
                picker. selectedDay = picker.dayIndex + 1

                val year = "${picker.selectedYear}"
                val month = padTwoDigits(picker.selectedMonth)
                val day = padTwoDigits(picker.selectedDay)

                val TypedValue =  picker.selectedYear
                val TypedValue2 =  picker.selectedMonth
                val TypedValue3 =  picker.selectedDay

                // The selected year is compared with pickerType, the latest allowed year. In that
                // boundary year, maxAge acts as the month limit and minAge as the day limit; later
                // dates are pushed back onto the pickers.
                if (TypedValue <= pickerType) {
                    if (TypedValue == pickerType) {
                        if (TypedValue2 > maxAge) {
                            datePicker.setDate(mDay.element, maxAge, mYear.element)
                            Toast.makeText(
                                fragment.requireContext(),
                                fragment.getString(R.string.age_will_be_allowed_in_range),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else if(TypedValue2 == maxAge){
                            if(TypedValue3 <= minAge){
                                mDay.element = TypedValue3
                                mMonth.element = TypedValue2
                                mYear.element = TypedValue
                            }else{
                                datePicker.setDate(minAge, mMonth.element, mYear.element)
                                Toast.makeText(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.age_will_be_allowed_in_range),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                        }
                        else{
                            mDay.element = TypedValue3
                            mMonth.element = TypedValue2
                            mYear.element = TypedValue
                        }

                    } else if (TypedValue < 1900) {
                        // Years before 1900 are clamped to 1900
                        datePicker.setDate(TypedValue3, TypedValue2, 1900)
                        mDay.element = TypedValue3
                        mMonth.element = TypedValue2
                        mYear.element = 1900
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.age_will_be_allowed_in_range),
                            Toast.LENGTH_SHORT).show()
                    } else {
                        // The selected year is in range, keep the selection
                        mDay.element = TypedValue3
                        mMonth.element = TypedValue2
                        mYear.element = TypedValue
                    }
                } else {
                    // The selected year is after the allowed year, reset the pickers and show Toast
                    datePicker.setDate(mDay.element, mMonth.element, pickerType)
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.age_will_be_allowed_in_range),
                        Toast.LENGTH_SHORT).show()
                }

                val calendar = Calendar.getInstance()
                val date = calendar.let {
                    it.set(Calendar.DAY_OF_MONTH, mDay.element) // Set the day of the month
                    // Calendar months are zero-based, so the stored one-based month is reduced by
                    // one.
                    it.set(Calendar.MONTH, mMonth.element - 1) // Set the month, which is zero-based
                    it.set(Calendar.YEAR, mYear.element) // Set the year
                    // Lowercase "yyyy" is the calendar year in SimpleDateFormat.
                    val dateFormat = SimpleDateFormat("MM/dd/yyyy")
                    dateFormat.format(it.time)
                }
                fragment.birthday = date.toString()
                // The timestamp keeps the current time of day, because only the day, month and
                // year were set.
                fragment.savedTimestamp = calendar.timeInMillis

                // Time elapsed since the selected birthday
                val truAge = System.currentTimeMillis() - fragment.savedTimestamp

                // 6570 days is 18 × 365 and 29200 is 80 × 365, so Next is enabled only for ages of
                // about 18 up to under 80, with leap days ignored.
                if (truAge >= TimeUnit.DAYS.toMillis(6570L) && truAge < TimeUnit.DAYS.toMillis(29200L)) {
                    // If the difference is within the specified range, enable the button
                    fragment.binding.btnNext.enable()
                } else {
                    // If the difference is outside the range, disable the button
                    fragment.binding.btnNext.disable()
                }
            }
        }
    }
}
