package app.locationmap

import com.google.android.gms.maps.GoogleMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the map setup once the map has finished loading. */
class ActionCallback(private val continuation: Continuation<Unit>) : GoogleMap.OnMapLoadedCallback {
    override fun onMapLoaded() {
        // A continuation resumes only once, so a second call throws IllegalStateException.
        continuation.resume(Unit)
    }
}
