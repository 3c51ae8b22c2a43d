/*
 * Drives a signed-in user's nearby page and the map location picker through Robolectric, starting
 * from a launcher start and going to MainActivity against the backend that FromStartTest creates.
 * Each UI test seeds the backend with users or places, reports a GPS fix through the shadow
 * LocationManager, launches, and then uses waitFor to poll until asynchronous loads settle before
 * it asserts. PlacesGeocoder takes the place of the platform Geocoder only where a test's @Config
 * names it, and it answers from its shared places map. The ordering and distance labels it checks
 * come from NearbyStore.distanceKm, the same great-circle function the last test checks directly.
 */
package me.melsavex.app

import me.melsavex.app.AppHost.waitFor
import me.melsavex.data.response.authenticate.Photos
import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.location.Address
import android.location.Geocoder
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.locationmap.MapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import java.util.Locale
import me.melsavex.app.ui.subscription.SubscriptionActivity
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.around.AroundAdapter
import app.events2.EventDataBus
import app.events2.EventType
import app.explore.ExploreFragment as ProfileViewer
import app.explore2.ExploreFragment
import backend.NearbyStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import explore.ExploreLargeItem
import explore.ExploreSmallItem
import me.melsavex.app.ui.main.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J18 nearby (Around and verified tabs) and J17 the location picker, from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class NearbyJobsTest : FromStartTest() {
    /**
     * The Robolectric application of the running test; the tests grant permissions on it and read
     * its location service and started-activity queue.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The device stands in central Paris, as its GPS reports. */
    private fun setDeviceLocation(lat: Double, lng: Double) {
        // Both location permissions are granted before the fix so that the app's location request
        // is not refused. Enabling GPS then lets simulateLocation deliver the given point as that
        // provider's fix, stamped with the current wall-clock time.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }

    private fun signIn(): String {
        val token = backend.addUser("Anna", firebaseUid = "uid-anna")
        // completeProfile 2 lets the launch follow straight to MainActivity, as the casts below
        // require; with 0 it stops at the verify step instead (see PhotoJobsTest).
        backend.users.byToken(token)!!.profile.completeProfile = 2
        AppHost.returningUser(token)
        return token
    }

    /** Stores a user at a place; verified users have an approved selfie. */
    private fun addUserAt(name: String, lat: Double, lng: Double, verified: Boolean = false) {
        // The uid is built from the lowercased name, and the next line finds the user again by
        // that same uid, so two names differing only in case would map to one uid.
        backend.addUser(name, uid = "uid-${name.lowercase()}")
        backend.users.byUid("uid-${name.lowercase()}")!!.apply {
            latitude = lat
            longitude = lng
            // Only users with status 2 should appear on the verified tab, which the first test
            // checks by expecting Cara alone there.
            if (verified) profile.verifyAccountStatus = 2
            profile.photos = arrayListOf(Photos(id = 1, photoPath = "${name.lowercase()}.jpg"))
        }
    }

    /**
     * Goes only one level deep: the activity's fragments plus each one's direct children. A
     * fragment nested two levels down is not returned.
     */
    private fun MainActivity.fragments(): List<Fragment> =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    @Test
    fun `the nearby page lists users by distance from the device, the verified tab, and a tap opens the profile`() {
        val token = signIn()
        addUserAt("Bob", 48.6921, 6.1844)   // Nancy, ~280 km
        addUserAt("Cara", 48.8606, 2.3376, verified = true)   // the Louvre, ~1 km
        addUserAt("Dan", 49.2583, 4.0317)   // Reims, ~130 km
        setDeviceLocation(48.8566, 2.3522)
        AppHost.setUpProviders()
        // The cast fails the test if following the launch ends on any screen other than
        // MainActivity.
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity

        // The bottom bar's second item is the nearby page.
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        // Setting the selected item id runs the bottom bar's selection handling, and the next line
        // checks that this paged the ViewPager2 to index 1.
        bottomNav.selectedItemId = bottomNav.menu.getItem(1).itemId
        assertEquals(1, main.findViewById<ViewPager2>(R.id.vp).currentItem)
        // Only a fragment whose view already exists counts, so the later requireView calls on it
        // cannot throw.
        val around = waitFor { main.fragments().filterIsInstance<app.nearby2.NearbyFragment>().firstOrNull()?.takeIf { it.view != null } }
        // The device's fix reached the backend as the caller's location.
        waitFor { backend.users.byToken(token)!!.latitude }
        assertEquals(2.3522, backend.users.byToken(token)!!.longitude!!, 1e-6)

        // A reload asks for the list again: nearest first, with each distance.
        EventBus.getDefault().post(EventDataBus(EventType.RELOAD, Unit))
        val adapter = around.requireView().findViewById<RecyclerView>(R.id.rv_near_by).adapter as AroundAdapter
        // Every item must be a small or a large card, otherwise the cast throws. The list counts
        // as loaded only when it is non-empty and every entry carries a distance label.
        val names = waitFor {
            adapter.exploreList.map { (it as? ExploreSmallItem)?.explore ?: (it as ExploreLargeItem).explore }
                .takeIf { list -> list.isNotEmpty() && list.all { it.distance.isNotEmpty() } }
        }
        assertEquals(listOf("Cara", "Dan", "Bob"), names.map { it.name })
        // Cara to the device: Δlat 0.004° is about 0.44 km and Δlng 0.0146° at cos 48.86° is about
        // 1.07 km, so about 1.16 km, shown to one decimal as 1.2 km.
        assertEquals("1.2 km", names.first().distance)

        // The verified tab lists only the verified users.
        val nearbyPage = main.fragments().filterIsInstance<app.nearby.NearbyFragment>().first()
        nearbyPage.requireView().findViewById<TabLayout>(R.id.tab_bar_nearby).getTabAt(1)!!.select()
        // The verified tab's page is app.explore2's ExploreFragment. Its state stays null until
        // the list has loaded, so waitFor keeps polling until then.
        val verified = waitFor { main.fragments().filterIsInstance<ExploreFragment>().firstOrNull()?.currentState()?.exploreList()?.value }
        assertEquals(listOf("Cara"), verified.map { it.name })

        // A tap on the nearest card opens that user's profile.
        val list = around.requireView().findViewById<RecyclerView>(R.id.rv_near_by)
        // Measuring and laying out by hand at 1080×1920 gives position 0 a bound view holder;
        // findViewHolderForAdapterPosition returns null for a position with no laid-out view.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The opened profile is app.explore's ExploreFragment, imported here as ProfileViewer, and
        // it is placed in the activity's own fragment_container.
        val profile = waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ProfileViewer }
        assertTrue(profile.isAdded)
    }

    @Test
    @Config(shadows = [PlacesGeocoder::class])
    fun `the location picker finds places and addresses, and only a premium user picks a remote point`() {
        // places lives in the shadow's companion, so it outlives a single test; any test that uses
        // the shadow must set it before the picker geocodes.
        PlacesGeocoder.places = mapOf(
            "Lyon" to address(45.7640, 4.8357, "Lyon, France"),
            "Paris" to address(48.8566, 2.3522, "Paris, France"),
        )
        signIn()
        setDeviceLocation(48.8566, 2.3522)
        AppHost.setUpProviders()
        val main = AppHost.follow(AppHost.launch(AppHost.launcherIntent()), maxScreens = 1) as MainActivity

        // The discovery settings open the picker at the chosen point, as their location row does.
        val picker = MapFragment().apply {
            radiusKm = 100
            selectedLatLng = LatLng(48.8566, 2.3522)
        }
        main.showFragment(picker)
        // Reverse geocoding sorts the known places by distance from the pick: Paris is 0 km away
        // and Lyon about 390 km, so "Paris, France" comes first.
        waitFor { picker.binding.tvAddress.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Paris, France", picker.binding.tvAddress.text.toString())
        // One circle, of the picked radius.
        assertEquals(100_000.0, picker.googleMap!!.circles.single().radius, 0.0)

        // A place searched by name moves the pick there and shows its address.
        val search = picker.childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment
        (search.requireView() as EditText).apply { setText("Lyon") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The IME search action sends "Lyon" to getFromLocationName, which matches it ignoring
        // case, and the pick then moves to the address found.
        waitFor { picker.binding.tvAddress.text.toString().takeIf { it == "Lyon, France" } }
        assertEquals(45.7640, picker.selectedLatLng!!.latitude, 1e-6)
        // Exactly one marker remains after the move, so the marker of the earlier pick does not
        // stay on the map.
        assertEquals(45.7640, picker.googleMap!!.markers.single().position.latitude, 1e-6)

        // A non-premium user's tap on the map picks nothing: the subscription offer opens.
        val map = picker.childFragmentManager.findFragmentById(R.id.map_fragment)!!.requireView()
        // Any point would do here, since this step only checks the premium gate and not where the
        // tap lands.
        tap(map, 10f, 10f)
        assertEquals(SubscriptionActivity::class.java.name, AppHost.nextStartedActivity()!!.component!!.className)
        // The rejected tap left the pick at Lyon's latitude.
        assertEquals(45.7640, picker.selectedLatLng!!.latitude, 1e-6)

        // A premium user's tap picks the point under the finger.
        picker.premiumStatus = 1
        tap(map, 10f, 10f)
        // The exact coordinates under (10, 10) depend on the map's projection, so the test checks
        // only that the pick moved and that the single marker sits on it.
        assertTrue(picker.selectedLatLng!!.latitude != 45.7640)
        assertEquals(picker.selectedLatLng, picker.googleMap!!.markers.single().position)
    }

    /**
     * Both events share one down time, and the up follows 50 ms later at the same point. Idling
     * the main looper then runs the work the gesture posted.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    /**
     * The single address line set here is the text the picker shows in tvAddress.
     */
    private fun address(lat: Double, lng: Double, line: String) = Address(Locale.US).apply {
        latitude = lat
        longitude = lng
        setAddressLine(0, line)
    }

    @Test
    fun `distances are great-circle km and users without a location come last`() {
        assertEquals(0.0, NearbyStore.distanceKm(10.0, 10.0, 10.0, 10.0), 1e-9)
        // One degree along a meridian is about 6371 km × π / 180 ≈ 111.19 km, which rounds to
        // 111.2.
        assertEquals(111.2, NearbyStore.distanceKm(0.0, 0.0, 1.0, 0.0), 0.1)
        val token = signIn()
        addUserAt("Far", 1.0, 0.0)
        addUserAt("Near", 0.1, 0.0)
        // Nowhere is stored without a latitude or longitude.
        backend.addUser("Nowhere", uid = "uid-nowhere")
        val caller = backend.users.byToken(token)!!
        // The query parameters are given as strings, as a request carries them. A limit of 3
        // admits all three other users, and the caller is not part of the result.
        val listed = NearbyStore.nearby(backend.users, caller, mapOf("lat" to "0.0", "lng" to "0.0", "nearby" to "1", "limit" to "3"))
        // Near at 0.1° is 11.12 km, labelled "11.1 km". A user with no location gets a null label
        // and is listed after every located user.
        assertEquals(listOf("Near" to "11.1 km", "Far" to "111.2 km", "Nowhere" to null), listed.map { it.first.profile.name to it.second })
    }
}

/** The run's geocoding service: places found by name, and the nearest known place for a point. */
@Implements(Geocoder::class)
class PlacesGeocoder {
    companion object {
        /**
         * Shared by every shadow instance during the run.
         */
        var places: Map<String, Address> = emptyMap()

        @JvmStatic
        @Implementation
        fun isPresent(): Boolean = true
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int, listener: Geocoder.GeocodeListener) {
        // Answers through the listener form of the call, sorting all known places by distance from
        // the point and returning the nearest maxResults of them.
        listener.onGeocode(places.values.sortedBy { NearbyStore.distanceKm(latitude, longitude, it.latitude, it.longitude) }.take(maxResults))
    }

    @Implementation
    fun getFromLocationName(
        name: String, maxResults: Int, lowerLeftLat: Double, lowerLeftLng: Double,
        upperRightLat: Double, upperRightLng: Double, listener: Geocoder.GeocodeListener,
    ) {
        // Only an exact name match, ignoring case, is returned; the bounding-box arguments are not
        // consulted.
        listener.onGeocode(places.filterKeys { it.equals(name, ignoreCase = true) }.values.take(maxResults))
    }
}
