/*
 * Kind zero recreates the main activity; any other kind shows a dialog and starts a user lookup.
 */
package app.settingprofile

class ActionLambda(
    private val fragment: SettingProfileFragment,
    private val kind: Int
):() -> Unit {
    override fun invoke() {

        when {
            kind != 0 -> {
                fragment.showDialog()

                fragment.getViewModel().apply {

                    // With kind 3 the callback hides the dialog, then signs out on a null result
                    // or toasts the error.
                    val resultCallback = ResultCallback(fragment, 3)

                    userLookup(callback = resultCallback)
                }
            }

            else -> {
                fragment.getMainActivity()?.recreate()
            }
        }

    }

}
