package app.ui.birthday

import app.birthdaypicker.BirthdayPicker
import kotlin.jvm.internal.Ref
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment

/**
 * Holds picker inputs; mDay, mMonth and mYear are shared mutable refs, so the picker's writes are
 * visible to other holders. Named as BirthdayPicker.applySelection reads them, in the order
 * InputBirthdayFragment passes them (current year, picker, day, month, fragment, current month,
 * year, current day).
 */
class BirthdayPickerState (
    val pickerType: Int,
    val datePicker: BirthdayPicker,
    val mDay: Ref.IntRef,
    val mMonth: Ref.IntRef,
    val fragment: InputBirthdayFragment,
    val maxAge: Int,
    val mYear: Ref.IntRef,
    val minAge: Int
)
