/*
 * Asks the system, through ActivityCompat, for the given permissions under requestCode, for the
 * activity to answer.
 */
package z0

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Permission requests. */
object h_2 {
    @JvmStatic
    fun a(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
