package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Opens [url] in an app that can view it (a browser); nothing happens when [packageManager] knows none. */
fun Context.openUrl(url: String, packageManager: PackageManager) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
    // With no viewer this returns silently. If startActivity still finds none, the exception is
    // caught and logged.
    if (intent.resolveActivity(packageManager) == null) return
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
