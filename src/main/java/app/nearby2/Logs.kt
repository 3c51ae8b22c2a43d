package app.nearby2

import android.util.Log

/** Debug log of the nearby list's loading. */
internal fun logs(message: String) {
    // Tag "Nearby": filter logcat by this tag to follow the loading.
    Log.d("Nearby", message)
}
