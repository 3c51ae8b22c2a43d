package app.remote

import android.os.Build
import app.chat.firebase.ResponseMapper
import me.melsavex.data.request.main.NewNotificationTokenRequest

/**
 * Registers this device's push token; the device name is the phone's model. The locale and the
 * app version are accepted but not put into the request.
 */
class NotificationTokenLambda(private val container: UserRepository, private val token: String, val uid: String , private val locale: String, private val appVersion: String ) :
    suspend () -> DataResult<Boolean> {
    override suspend operator fun invoke(): DataResult<Boolean> {
        return FlowResultMapper.mapResponse(
            container.networkDataSource.api.registerNotificationToken(
                body = NewNotificationTokenRequest(
                    fcmToken = token,
                    voipToken = null,
                    deviceName = Build.MODEL,
                    deviceUid = uid
                )
            )
        ) { ResponseMapper.PARSE_NOTIFICATION_STATUS(it) as Boolean }
    }
}
