package app.chat.firebase

import me.melsavex.common.table.User
import me.melsavex.data.response.authenticate.UserApiResponse

/** The signed-in user's full profile from an API answer, as the local user table keeps it. */
fun parseFullUserProfile(response: UserApiResponse?): User? = response?.convertToLocalUser()
