/*
 * Checks that every listed permission is granted to a context; locationPermissions is the coarse
 * and fine location pair.
 */
package app.ui.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionUtils {

    val locationPermissions = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * An empty list counts as granted, since all is true when there are no elements.
     */
    fun Context.hasPermissions(permissions: List<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    /** The same check called with the context as an argument. */
    @JvmName("hasAllPermissions")
    fun hasPermissions(context: Context, permissions: List<String>): Boolean = context.hasPermissions(permissions)

}
