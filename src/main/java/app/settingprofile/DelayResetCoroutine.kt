/*
 * Waits one second, then resets the fragment's tap counter to zero.
 */
package app.settingprofile

import kotlinx.coroutines.delay

internal suspend fun resetClickCountAfterDelay(
    fragment: SettingProfileFragment
) {
    delay(1000L)
    fragment.currentIndex = 0
}
