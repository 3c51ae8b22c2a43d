package app.settingprofile

/**
 * Confirmed actions of the settings screen, by kind. Kind 1: delete the account once the user
 * confirms.
 */
class SettingProfileAction(
    private val fragment: SettingProfileFragment,
    private val kind: Int,
) : () -> Unit {
    /**
     * Runs only after the user confirms; kinds other than 1 do nothing.
     */
    override fun invoke() {
        when (kind) {
            // ActionLambda deletes the account at the backend; ResultCallback 3 then signs out.
            1 -> ActionLambda(fragment, 1).invoke()
            else -> {}
        }
    }
}
