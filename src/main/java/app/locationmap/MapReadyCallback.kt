/*
 * Bridges getMapAsync to a coroutine: when the map is ready, it resumes the waiting continuation
 * with the GoogleMap.
 */
package app.locationmap

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MapReadyCallback(private val continuation : CancellableContinuation<GoogleMap>) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) = continuation.resume(googleMap)
}
