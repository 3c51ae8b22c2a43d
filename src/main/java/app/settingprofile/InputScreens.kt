package app.settingprofile

import me.melsavex.app.ui.loginRegister.register.inputUserName.InputUserNameFragment
import me.melsavex.common.table.User

/**
 * The input screen opened from the settings' account rows to add a phone number or an email to
 * [user]. The settings' PHONE_NUMBER row is the input screen's PHONE_INPUT mode. [onUserUpdated]
 * gets the user when the screen reports its entry.
 */
fun InputUserNameFragment.Companion.newInstance(
    mode: InputMode,
    user: User?,
    onUserUpdated: (Any?) -> Unit
): InputUserNameFragment = InputUserNameFragment().also {
    // The settings row value is mapped to the input screen's own phone mode.
    it.inputMode = if (mode == InputMode.PHONE_NUMBER) InputMode.PHONE_INPUT else mode
    it.user = user
    // Reports the screen's user as it holds it at entry; the entered value itself is not passed
    // on.
    it.onNameEntered = { _ -> onUserUpdated(it.user) }
}
