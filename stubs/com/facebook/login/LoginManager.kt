// Stands in for: Facebook Login's LoginManager (facebook-login, left out of the pom: its login
// screens need facebook-common's activities in a merged manifest, and past them Facebook's login
// service, which can't be reached here). The served facebook-core and facebook-common stay. A login
// opens LoginActivity, which signs in LoginManager.nextAccount, the Facebook account a test or the
// start registered, or closes cancelled when none is; the result comes back through the host
// fragment's onActivityResult to the CallbackManager that the login button registered with.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl

class LoginManager private constructor() {
    /** A Facebook account: its user id and the access token its login hands the app. */
    class Account(val userId: String, val token: String)

    internal fun logIn(fragment: Fragment, permissions: List<String>) {
        val intent = Intent(fragment.requireContext(), LoginActivity::class.java)
            .putStringArrayListExtra(LoginActivity.EXTRA_PERMISSIONS, ArrayList(permissions))
        fragment.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode())
    }

    /** The login screen's answer: the signed-in account's token becomes the current one. */
    internal fun onActivityResult(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>?): Boolean {
        val token = data?.getStringExtra(LoginActivity.EXTRA_TOKEN)
        if (resultCode != Activity.RESULT_OK || token == null) {
            // Never calls onError: any failure comes back as a cancel, where Facebook Login
            // reports errors through onError.
            callback?.onCancel()
            return true
        }
        val accessToken = AccessToken(
            token, FacebookSdk.getApplicationId(), data.getStringExtra(LoginActivity.EXTRA_USER_ID)!!,
            data.getStringArrayListExtra(LoginActivity.EXTRA_PERMISSIONS), null, null, null, null, null, null,
        )
        AccessToken.setCurrentAccessToken(accessToken)
        callback?.onSuccess(LoginResult(accessToken))
        return true
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    companion object {
        private val instance = LoginManager()

        /** The account the next login signs in; null: the login screen closes cancelled. */
        @JvmStatic
        var nextAccount: Account? = null

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
