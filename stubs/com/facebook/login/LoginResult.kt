// Stands in for: Facebook Login's LoginResult (see LoginManager.kt): the access token of a login.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
