// Stands in for: Google Sign-In's sign-in activity (play-services-auth's SignInHubActivity, Google's
// account chooser). It picks GoogleSignIn.nextAccount, the account the run registered: that account
// is signed in and returned with RESULT_OK; with none registered the chooser closes, RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn

class SignInHubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val chosen = GoogleSignIn.nextAccount
        if (chosen == null) {
            setResult(RESULT_CANCELED)
        } else {
            val account = chosen.signedIn(
                intent.getStringExtra(EXTRA_SERVER_CLIENT_ID),
                intent.getBooleanExtra(EXTRA_REQUEST_EMAIL, false)
            )
            GoogleSignIn.signedIn = account
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_ACCOUNT_ID, account.id).putExtra(EXTRA_ID_TOKEN, account.idToken)
                    .putExtra(EXTRA_EMAIL, account.email)
            )
        }
        finish()
    }

    companion object {
        const val EXTRA_SERVER_CLIENT_ID = "server_client_id"
        const val EXTRA_REQUEST_EMAIL = "request_email"
        const val EXTRA_ACCOUNT_ID = "google_account_id"
        const val EXTRA_ID_TOKEN = "id_token"
        const val EXTRA_EMAIL = "email"
    }
}
