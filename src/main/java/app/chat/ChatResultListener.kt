/*
 * Receives activity results for the chat screen, with kind choosing both how the result is read
 * and what follows. Kinds 1, 2, 4 and 5 expect a Boolean and act only on true, kind 3 expects a
 * map keyed by permission names, kind 6 a nullable list of URIs, and every other kind an
 * ActivityResult. Each listener must be registered with a launcher whose result has that type,
 * since a mismatched cast throws ClassCastException.
 */
package app.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.birthdaypicker.ItemClickCallback
import app.ui.helpers.PermissionUtils
import me.melsavex.app.R
import me.melsavex.app.ui.chat.ChatActivity
import voicerecord.VoiceRecordSheet

class ChatResultListener(
    private val activity: ChatActivity,
    private val kind: Int
): ItemClickCallback, ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                if (result as Boolean) {
                    activity.let {
                        val labels = androidx.datastore.preferences.protobuf.i_2().apply {
                            a = R.drawable.ic_send
                        }
                        // Shows the voice recorder with sound on under the fragment tag VOICE.
                        VoiceRecordSheet(it, labels).apply {
                            soundEnabled = true
                            show(it.supportFragmentManager, "VOICE")
                        }
                    }
                }
            }

            2 -> {
                if (result as Boolean) {
                    // The second argument joins the selected user id and the peer id as text, so
                    // ids u1 and p2 give u1p2.
                    com.bumptech.glide.d_2.V(
                        activity,
                        (activity.viewModel.selectedUserId.value + activity.callInfo?.peerId),
                        (activity.callInfo?.name).orEmpty(),
                        (activity.callInfo?.avatar).orEmpty(),
                        activity.callInfo?.peerId
                    )
                }
            }

            3 -> {
                // Only the map's keys are used: they go to PermissionUtils.hasPermissions, and the
                // map's Boolean values are ignored.
                if ((result as Map<*, *>).toList()
                        .map {
                            it.first as String
                        }
                        .let {
                            PermissionUtils.hasPermissions(activity, it)
                        }) {
                    com.bumptech.glide.d_2.g0(
                        activity,
                        (activity.viewModel.selectedUserId.value + activity.callInfo?.peerId),
                        activity.callInfo?.peerId
                    )
                }
            }

            4 -> {
                if (result as Boolean) {
                    activity.let {
                        it.launchCamera()
                    }
                }
            }

            5 -> {
                if (result as Boolean) {
                    activity.let {
                        // Nothing happens if pendingCameraUri is null; otherwise it is handled as
                        // a one-item list.
                        val uri = it.pendingCameraUri
                        if (uri != null) {
                            it.handleSelectedMedia(listOf(uri))
                        }
                    }
                }
            }

            6 -> {
                (result as List<*>?)?.let {
                    activity.handleSelectedMedia(it as List<Uri>)
                }
            }

            else -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A missing extra reads as 0, so the activity finishes only on RESULT_OK with
                    // a nonzero user type, returning that type and the peer id as uid to its
                    // caller.
                    val userType = activityResult.data?.getIntExtra("action_user_type", 0)
                    if (userType != null && userType != 0) {
                        activity.apply {
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra("action_user_type", userType)
                                putExtra("uid", callInfo?.peerId)
                            })
                            finish()
                        }
                    }
                }
            }
        }
    }
}
