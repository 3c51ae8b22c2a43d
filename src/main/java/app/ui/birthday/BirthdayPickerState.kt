package app.ui.birthday

import app.birthdaypicker.BirthdayPicker
import kotlin.jvm.internal.Ref
import me.melsavex.app.ui.loginRegister.register.inputBirthday.InputBirthdayFragment

/**
 * Holds picker inputs; y, m and d are shared mutable refs, so the picker's writes are visible to
 * other holders.
 */
class BirthdayPickerState (
    val currentPicker: Int,
    val callback: BirthdayPicker,
    val y: Ref.IntRef,
    val m: Ref.IntRef,
    val fragment: InputBirthdayFragment,
    val minAge: Int,
    val d: Ref.IntRef,
    val maxAge: Int
)
