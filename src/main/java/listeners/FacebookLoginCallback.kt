package listeners

import com.bumptech.glide.showToastMsg
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import me.melsavex.app.R
import me.melsavex.app.ui.loginRegister.login.signinMethod.SignInMethodFragment

/**
 * The Facebook LoginButton's result: the access token signs in with request code 2 (Facebook);
 * a cancel does nothing and an error shows the generic message.
 */
class FacebookLoginCallback(private val fragment: SignInMethodFragment) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        // 2 is the request code that signInWithToken takes for Facebook.
        fragment.signInWithToken(2, result.accessToken.token)
    }

    override fun onCancel() {}

    override fun onError(error: FacebookException) {
        // The error can arrive after the fragment has left, when requireContext would throw, so
        // the toast is skipped then.
        if (fragment.isAdded) {
            fragment.requireContext().showToastMsg(fragment.getString(R.string.txt_error_occur))
        }
    }
}
