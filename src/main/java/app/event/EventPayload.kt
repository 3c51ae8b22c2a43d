/*
 * Each builder targets one call activity and attaches its screen model through putScreen, so both
 * intents carry the model in the same place.
 */
package app.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.call.CallInfo
import app.videocall.ui.ChannelInfo
import me.melsavex.app.ui.call.CallActivity
import me.melsavex.app.ui.videocall.VideoCallActivity
import ui.base.BaseViewModel

/**
 * Intents that open a screen with its parameters, in the form BaseActivity.screen reads them.
 */
object EventPayload {

    /**
     * The model is wrapped in a Bundle stored under the same key it has inside that bundle. A
     * reader therefore takes the bundle extra first, then the parcelable from it.
     */
    fun putScreen(intent: Intent, screen: BaseViewModel) {
        intent.putExtra("BaseActivityScreen", Bundle().apply {
            putParcelable("BaseActivityScreen", screen)
        })
    }

    fun callIntent(context: Context, screen: CallInfo): Intent =
        Intent(context, CallActivity::class.java).also { putScreen(it, screen) }

    fun videoCallIntent(context: Context, screen: ChannelInfo): Intent =
        Intent(context, VideoCallActivity::class.java).also { putScreen(it, screen) }
}
