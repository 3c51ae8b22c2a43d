package app.settingprofile

/**
 * Confirmed actions of the settings screen, by kind. Kind 1: delete the account (the sign-out
 * path that deletes it) once the user confirms.
 */
class SettingProfileAction(
    private val fragment: SettingProfileFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                fragment.showDialog()
                fragment.signOut(true)
            }
            else -> {}
        }
    }
}
