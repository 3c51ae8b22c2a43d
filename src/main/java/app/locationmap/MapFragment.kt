/*
 * Lets the user pick a point on a Google Map and a radius around it, then hands both back through
 * addressCallback. onCreateView inflates the binding, and onViewCreated then sets up the map, the
 * Places autocomplete box, the radius seek bar and the buttons, passing this fragment to each
 * helper listener. Taps, autocomplete picks and location fixes can all end in showLocation. It
 * redraws the marker and circle, stores selectedLatLng and starts a background reverse-geocode
 * whose address comes back on the main thread.
 */
package app.locationmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import app.clicks.DispatchClickListener
import app.databinding.FragmentMapBinding
import app.ui.ViewModelFactory
import app.ui.ViewModelResolver
import me.melsavex.app.R
import ui.base.BaseFragment
import ui.base.BaseViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class MapFragment : BaseFragment<BaseViewModel>() {

    /**
     * Stays 0 until onViewCreated reads the user's account, and falls back to 0 when there is no
     * activity or user.
     */
    var premiumStatus = DEFAULT_VALUE
    lateinit var binding: FragmentMapBinding
    lateinit var autocompleteFragment: AutocompleteSupportFragment
    var googleMap: GoogleMap? = null
    var locationTracker: LastLocationTracker? = null
    /**
     * Kilometres. It seeds the seek bar and its label, and showLocation multiplies it by 1000, so
     * 120 gives a 120000 m circle.
     */
    var radiusKm: Int = 120
    /**
     * Set only by showLocation; null until a point has been picked.
     */
    var selectedLatLng: LatLng? = null
    /**
     * Handle to the circle last drawn; googleMap.clear() in showLocation removes the old one
     * before a new one is added.
     */
    var radiusCircle: Circle? = null
    var circleOptions: CircleOptions? = null
    var onLocationAccuracyUpdate: (Any?, Any?) -> Unit = { _, _ -> }

    /** Gets the radius and the picked point when the user saves. */
    var addressCallback: (Int, LatLng) -> Unit = { _, _ -> }

    /** The premium status under the name the map's click handler reads. */
    val mode: Int get() = premiumStatus

    /**
     * Nullable, as the ?. use in onViewCreated shows.
     */
    fun hostActivity() = mainActivity

    /**
     * Zoom 10 is the same level showLocation uses.
     */
    fun moveCamera(latLng: LatLng, googleMap: GoogleMap) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** A tap on the map picks that point. */
        fun selectLocation(fragment: MapFragment, latLng: LatLng, googleMap: GoogleMap) =
            fragment.showLocation(latLng, googleMap)
    }

    /**
     * NONE skips locking, so the first access must not race across threads.
     */
    private val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelResolver<androidx.lifecycle.ViewModel>(this, ViewModelFactory(this, 15), 15)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; binding is lateinit and must be set here before
        // onViewCreated reads it.
        binding = FragmentMapBinding.bind(inflater.inflate(R.layout.fragment_map, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        premiumStatus = mainActivity?.user?.isPremiumAccount() ?: 0

        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        // Map setup suspends until the lifecycle reaches at least CREATED.
        lifecycleScope.launchWhenCreated {
            MapSetupCoroutine(this@MapFragment, mapFragment).run()
        }
        Places.initialize(requireContext(), "YOUR_PLACES_API_KEY")
        autocompleteFragment =
            childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment
        // Limits the returned Place to these three fields.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID,
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG
            )
        )

        autocompleteFragment.setOnPlaceSelectedListener(PlaceSelectionHandler(this))

        // Formats the radius into the label, e.g. 120 into the radius_km string.
        binding.textRadius.text = getString(R.string.radius_km).format(radiusKm)

        binding.seekbarRadius.progress = radiusKm

        // SeekBar change listener
        binding.seekbarRadius.setOnSeekBarChangeListener(RadiusSeekBarListener(binding, this))

        // Cancel button click
        binding.btnCancel.setOnClickListener(MapActionClickListener(this, 0))

        // Save button click
        binding.btnSave.setOnClickListener(MapActionClickListener(this, 1))

        binding.imgCurrentLocation.setOnClickListener(DispatchClickListener(18, this, binding))

        binding.imgFind.setOnClickListener(MapActionClickListener(this, 2))
    }



    /**
     * Builds the tracker once and reuses it on later calls. Each location fix goes to
     * showLocation, which stops updates after drawing the point.
     */
    fun startLocationTracking(mContext: Context, googleMap: GoogleMap) {
        if (locationTracker == null) {
            locationTracker = LastLocationTracker(mContext)
        }
        locationTracker!!.apply {
            requestLocation()
            onLocation = { location ->
                showLocation(
                    LatLng(location.latitude, location.longitude),
                    googleMap
                )
            }

            onAvailability = { }
            onError = {
                Log.d("onError" , "" + it)
            }
        }
        googleMap.clear()
        this.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(0.0000, 0.0000), 10f))

    }

    /**
     * Clears the map, so only one marker and circle are shown at a time.
     */
    fun showLocation(letLongLocation: LatLng, googleMap: GoogleMap) {
        googleMap.clear()
        selectedLatLng = letLongLocation
        // The drawable is painted into a bitmap at its intrinsic size because the marker icon is
        // built from a bitmap; the !! throws if the resource can't be loaded.
        val originalDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_heart)

        /*Bitmap*/
        val bitmap: Bitmap = Bitmap.createBitmap(
            originalDrawable!!.intrinsicWidth,
            originalDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        originalDrawable.setBounds(0, 0, canvas.width, canvas.height)
        originalDrawable.draw(canvas)
        val originalIcon: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)

        googleMap.addMarker(
            MarkerOptions()
                .position(selectedLatLng!!)
                .title("")
                .snippet("")
                .icon(originalIcon)
        )

        circleOptions = CircleOptions()
            .center(selectedLatLng!!)
            .radius(radiusKm * 1000.0) // meters
            .strokeColor(ContextCompat.getColor(requireContext(), R.color.blue))
            .strokeWidth(5f)
            .fillColor(Color.argb(50, 0, 0, 255))
        // Kept so the current circle can be reached after drawing.
        radiusCircle = googleMap.addCircle(circleOptions!!)
        // Local copy pins the point passed to the geocoder even if selectedLatLng changes before
        // the job runs.
        val latLng = selectedLatLng!!

        // requireContext throws once the fragment is detached, so the lookup is skipped then.
        if (isAdded) {
            val geocoder = Geocoder(requireContext(), Locale.getDefault())
            // Geocoder lookups block, so they run on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) {
                ReverseGeocodeJob(
                    geocoder,
                    latLng,
                    this@MapFragment
                ).run()
            }
        }

        this.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng!!, 10f))
        // Stopping here makes a tracker fix place a single point rather than follow the device.
        locationTracker?.stopLocationUpdates()



    }
}
