/*
 * Turns a value callback into a video call action, with the action code fixed at construction
 * choosing how each invoke reads the value. It implements a one-argument function, so an instance
 * can be passed wherever a value listener is expected.
 */
package app.videocall.ui

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import me.melsavex.app.ui.videocall.VideoCallActivity
import me.melsavex.common.model.main.AgoraToken
import app.ui.helpers.DateFormatter
import app.ui.helpers.ViewUtils

class CallEventHandler(val activity: VideoCallActivity, val action: Int) :
    Function1<@ParameterName(name = "value") Any?, Unit> {

    override operator fun invoke(value: Any?) {
        when (action) {
            // join the channel with the received token
            0 -> {
                // A null or non-token value throws here, before any join is attempted.
                val token = (value as AgoraToken?)!!
                with(activity) {
                    val options = ChannelMediaOptions().apply {
                        autoSubscribeAudio = true
                        clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
                        channelProfile = 1
                    }
                    // Without channel info the channel id is empty, and a non-numeric uid such as
                    // "abc" is sent as 0.
                    rtcEngine.joinChannel(
                        token.accessToken, (screen as ChannelInfo?)?.channelId ?: "",
                        token.uid.toIntOrNull() ?: 0, options
                    )
                }
            }
            // show the formatted time in the status text
            1 -> {
                val time = value as Long?
                with(activity) {
                    binding.tvStatus.text = DateFormatter.format(time!!)
                }
            }
            // status code 40 ends the call with the no-pick-up notice
            else -> {
                // A null status passes the cast and is ignored.
                val status = value as Int?
                if (status == 40) {
                    with(ViewUtils) { activity.launchCoroutine(NoPickUpTimeout(activity)) }
                }
            }
        }
    }
}
