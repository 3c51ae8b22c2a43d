/*
 * Starts the camera after a multi-permission request only when no permission in the result was
 * denied, and both type branches do the same. The shared BooleanRef is only ever set to false
 * here, so it must start true, and one denial keeps it false for later results. An empty result
 * leaves it unchanged.
 */
package app.camera.verify

import androidx.activity.result.ActivityResultCallback
import kotlin.jvm.internal.Ref

class PermissionResultCallback(val allPermissionsGranted: Ref.BooleanRef, val fragment: CameraVerifyFragment, val type: Int) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {

        when(type){
            0->{
                val permissions = result
                permissions.entries.forEach {
                    // return@forEach only skips to the next entry, so later entries are still
                    // checked, but the outcome is the same.
                    if (!it.value) {
                        allPermissionsGranted.element = false
                        return@forEach
                    }
                }
                if (allPermissionsGranted.element) {
                    fragment.startCamera()
                }
            }
            else->{

                val permissions = result
                permissions.entries.forEach {
                    if (!it.value) {
                        allPermissionsGranted.element = false
                        return@forEach
                    }
                }
                if (allPermissionsGranted.element) {
                    fragment.startCamera()
                }
            }
        }
    }
}
