/*
 * Turns seek-bar changes made by the user into a search radius on MapFragment. It updates the
 * radius label and radiusKm, zooms the camera around its current target, and replaces the radius
 * circle drawn there. Progress changes made from code are ignored, because only fromUser changes
 * do anything.
 */
package app.locationmap

import android.widget.SeekBar
import androidx.core.content.ContextCompat
import app.databinding.FragmentMapBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import me.melsavex.app.R

class RadiusSeekBarListener(private val binding: FragmentMapBinding, private val fr: MapFragment) :
    SeekBar.OnSeekBarChangeListener {

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // The progress value is treated as kilometres and put into the radius_km string.
            binding.tvRadius.text = String.format(fr.requireContext().resources.getString(R.string.radius_km), progress)
            fr.radiusKm = progress
            fr.googleMap!!.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(fr.googleMap!!.cameraPosition.target)
                        .zoom(zoomCalculator(progress))
                        .build()
                )
            )


            // CircleOptions takes its radius in metres, so progress 25 becomes 25000.0.
            fr.circleOptions = CircleOptions()
                .center(fr.googleMap!!.cameraPosition.target)
                .radius(progress * 1000.0)
                .strokeColor(
                    ContextCompat.getColor(
                        fr.requireContext(),
                        R.color.blue
                    ))
                .strokeWidth(5f)
                .fillColor(android.graphics.Color.argb(50, 0, 0, 255))
            // The previous circle is removed first, so only one radius circle stays on the map.
            fr.radiusCircle?.remove()
            fr.radiusCircle = fr.googleMap?.addCircle(fr.circleOptions!!)
        }
    }

    // Maps the radius linearly from 0..500 km onto zoom 10..0
    private fun zoomCalculator(progress: Int): Float {
        var result = 10f
        var startZoom = 10f
        var endZoom = 0f
        var startValue = 0
        var endValue = 500
        // The Int difference times a Float gives Float division. Progress 250 gives 250 × (-10) /
        // 500 + 10 = 5; progress 100 gives 8.
        result = ((progress - startValue) * (endZoom - startZoom) / (endValue - startValue)) + startZoom

        return result
    }
}
