package app.remote

import app.chat.firebase.ResponseMapper
import me.melsavex.data.request.main.NewNotificationTokenRequest

/**
 * Registers a push token for this device; the device type is fixed to android. The locale is
 * accepted but not put into the request.
 */
class NotificationTokenLambda(private val container: UserRepository, private val token: String, val uid: String , private val locale: String, private val appVersion: String ) {
    suspend operator fun invoke(): Flow<ResultWrapper<Int,MainError?>> {
        return container.networkDataSource.api.registerNotificationToken(
            body = NewNotificationTokenRequest(
                token = token,
                uid = uid,
                deviceType = "android",
                appVersion = appVersion
            )
        ).mapFlow(ResponseMapper.PARSE_NOTIFICATION_STATUS)
    }
}
