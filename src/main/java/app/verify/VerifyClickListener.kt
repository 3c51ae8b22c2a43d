/*
 * Handles clicks on the verify screen, choosing by an action code. Code 0 goes back and code 1
 * switches the screen to its second step. Code 2 opens camera verification with isReady true, and
 * any other code opens it with isReady false.
 */
package app.verify

import android.view.View
import app.camera.verify.CameraVerifyFragment

class VerifyClickListener(@JvmField val fragment: VerifyUserFragment, @JvmField val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.activity?.onBackPressed()
            }
            1 -> {
                fragment.setLogoStep(true)
                fragment.setLayoutStep(true)
            }
            2 -> {
                val mainActivity = fragment.mainActivity
                // When the fragment's mainActivity is null, the click does nothing.
                if (mainActivity != null) {
                    // The camera screen sends its chosen user back through UserSelectLambda, which
                    // hands the user to the fragment's onUserSelected.
                    val callBack = UserSelectLambda(fragment, 0)
                    val cameraFragment = CameraVerifyFragment()
                    cameraFragment.isReady = true
                    cameraFragment.userCallback = callBack
                    mainActivity.showFragment(cameraFragment)
                }
            }
            else -> {
                val mainActivity = fragment.mainActivity
                if (mainActivity != null) {
                    val callBack = UserSelectLambda(fragment, 1)
                    val cameraFragment = CameraVerifyFragment()
                    cameraFragment.isReady = false
                    cameraFragment.userCallback = callBack
                    mainActivity.showFragment(cameraFragment)
                }
            }
        }
    }
}
