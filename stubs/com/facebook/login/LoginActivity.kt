// Stands in for: Facebook's login screen (facebook-common's FacebookActivity and Facebook's login
// service, see LoginManager.kt): signs in LoginManager.nextAccount and returns RESULT_OK with its
// token, or RESULT_CANCELED when no account is registered.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class LoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = LoginManager.nextAccount
        if (account == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_TOKEN, account.token).putExtra(EXTRA_USER_ID, account.userId)
                    .putStringArrayListExtra(EXTRA_PERMISSIONS, intent.getStringArrayListExtra(EXTRA_PERMISSIONS))
            )
        }
        // Closes in onCreate with no screen shown; Facebook's login shows one.
        finish()
    }

    companion object {
        const val EXTRA_PERMISSIONS = "permissions"
        const val EXTRA_TOKEN = "access_token"
        const val EXTRA_USER_ID = "user_id"
    }
}
