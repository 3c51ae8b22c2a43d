/*
 * Supplies values to ChatActivity from one no-argument callback chosen by kind: 0 builds the
 * message adapter, 1 a layout manager, 2 the minimum sticker spacing truncated to Int, and any
 * other kind launches a camera or image-picking action and yields Unit.
 */
package app.chat

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.dimension
import me.melsavex.app.R
import me.melsavex.app.ui.chat.ChatActivity

class ActionCallback(private val activity: ChatActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> ChatMessageAdapter(activity)
            // reverseLayout is true, so adapter position 0 is drawn at the bottom of the list.
            1 -> LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
            2 -> activity.dimension(R.dimen.space_sticker_min).toInt()
            3 -> invokeAction()
            else -> invokeAction()
        }
    }

    fun invokeAction() {
        when (kind) {
            3 -> { // camera
                // The camera opens only when permission is already granted; otherwise this call
                // only requests it through the activity's launcher.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    activity.openCamera()
                } else {
                    activity.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
            else -> // pick image
                activity.pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }
}
