// Stands in for: Facebook Login's LoginButton (see ../LoginManager.kt): a "Continue with Facebook"
// button that logs in with the read permissions it was given, from the fragment that holds it, and
// hands the result to the callback registered with that fragment's CallbackManager.
package com.facebook.login.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class LoginButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    private var permissions = listOf<String>()

    init {
        text = "Continue with Facebook"
        isAllCaps = false
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0x18, 0x77, 0xF2))
        // Always logs in, even with a current token; Facebook's button then offers to log out.
        setOnClickListener { LoginManager.getInstance().logIn(FragmentManager.findFragment(this), permissions) }
    }

    fun setReadPermissions(vararg permissions: String) {
        this.permissions = permissions.toList()
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).registerCallback(
            CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
            object : CallbackManagerImpl.Callback {
                override fun onActivityResult(resultCode: Int, data: Intent?): Boolean =
                    LoginManager.getInstance().onActivityResult(resultCode, data, callback)
            },
        )
    }
}
