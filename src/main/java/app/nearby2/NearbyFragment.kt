/*
 * Shows a grid of nearby users and a horizontal strip of new members, both fed by LiveData from
 * NearbyViewModel, and reloads them on pull-to-refresh and on event-bus RELOAD events. Each reload
 * asks the view model to fetch the nearby list, then reads the device's last known location and
 * passes its coordinates to viewModel.reportUser. When no location is available, "0.0" is sent for
 * both coordinates. Location is read when the view is created if both location permissions are
 * already held; otherwise it is read once the fine-location request is granted. Tapping an item
 * opens ExploreFragment through mainActivity, and the grid is redrawn when that screen calls back.
 */
package app.nearby2

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.d_2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import me.melsavex.app.R
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.User
import app.around.AroundAdapter
import app.around.AroundCallback
import app.databinding.FragmentAroundBinding
import me.melsavex.app.ui.main.tabs.nearby.tabaround.AroundLayoutManager
import app.explore.ExploreArgs
import app.explore.ExploreFragment
import app.explore.newInstance
import app.nearby.NearbyScreen
import app.events2.EventType as Event
import app.events2.EventDataBus
import app.events3.UserId
import app.ui.helpers.PermissionUtils
import app.ui.helpers.ViewUtils
import ui.base.BaseFragment
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the callback for both adapters: AroundAdapter receives it through its constructor and
 * ExploreAdapter through its callback property.
 */
class NearbyFragment : BaseFragment<NearbyScreen>(), AroundCallback, ExploreCallback, explorecallback.ExploreCallback {
    companion object{
        const val INITIAL_VALUE = 0
    }

    /**
     * The view model outlives view recreation, so its LiveData re-delivers the last lists to the
     * observers that onViewCreated attaches.
     */
    private val viewModel: NearbyViewModel by viewModel()
    private val nearbyAdapter: AroundAdapter by lazy {
        AroundAdapter(this)
    }
    private val newMemberAdapter: ExploreAdapter by lazy {
        ExploreAdapter()
    }
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAroundBinding
    /**
     * Passed unchanged to reportUser on every location request; this class never assigns it, so it
     * stays null unless it is set from outside.
     */
    var currentUser: User? = null
    /**
     * Replaced with a fresh client on every requestLocation call.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAroundBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * EventBus calls this for each posted EventDataBus; only RELOAD and BLOCK_SUCCESS change
     * anything.
     */
    @Subscribe
    fun onEventBus(dataEvent: EventDataBus) {
        when (dataEvent.event) {
            Event.NETWORK_CHANGE -> {}
            // The dialog shown here closes when itemsLiveData emits, because that observer calls
            // dismissDialog, or when reportUser runs its callback, which happens only after a
            // successful request.
            Event.RELOAD -> {
                showDialog()
                viewModel.clearAndLoadMore()
                requestLocation { dismissDialog() }
            }

            Event.BLOCK_SUCCESS -> {
                // The payload must be a UserId; any other payload makes the handler return without
                // removing anything.
                val userId: UserId = (dataEvent.data as? UserId) ?: return
                viewModel.removeItem(userId.uid)
            }

            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both permissions must already be held to skip the prompt, but the prompt asks only for
        // fine location.
        if (PermissionUtils.hasPermissions(
                requireContext(), listOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        ) {
            // The callback is empty because no dialog is open at this point.
            requestLocation {
                //no-op
            }
        } else {
            val requestPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                    if (isGranted) {
                        // Permission is granted.
                        requestLocation {
                            //no-op
                        }
                    } else {
                        // Permission is denied.
                    }
                }
            requestPermissionLauncher.launch(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        }
        // Hands the ad unit ids, the native-ad frame and its shimmer placeholder to
        // ViewUtils.loadAds.
        ViewUtils.loadAds(
            adsIdReward = "YOUR_AD_UNIT_ID_1",
            adsIdRewardTest = "YOUR_AD_UNIT_ID_2",
            adsNative = d_2.Z,
            adsNativeTest = d_2.Y,
            frameLayout = binding.flAdsNative,
            loading = binding.shimmerNativeAds.shimmerContainerNative,
            this.requireActivity(),
            false
        )
        val layoutManager = AroundLayoutManager()
        binding.rvNearBy.layoutManager = layoutManager
        binding.rvNearBy.adapter = nearbyAdapter
        // Each emission replaces the adapter's list with a copy and redraws every row. It also
        // stops the swipe spinner and the dialog, which is why the view model re-emits even when a
        // load fails.
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { items ->
            dismissDialog()
            binding.swipeRefresh.isRefreshing = false
            nearbyAdapter.exploreList = ArrayList(items)
            nearbyAdapter.notifyDataSetChanged()
        }
        binding.rvNewMember.run {
            this.layoutManager = LinearLayoutManager(
                requireContext(), LinearLayoutManager.HORIZONTAL, false
            )
            newMemberAdapter.callback = this@NearbyFragment
            this.adapter = newMemberAdapter
        }
        // exploreLiveData has no initial value, so the progress view stays up until the first
        // load, or its failure path, sets a list.
        viewModel.exploreLiveData.observe(viewLifecycleOwner) { listItem ->
            binding.progressAround.visibility = View.GONE
            binding.lnAround.visibility = View.VISIBLE
            newMemberAdapter.exploreList = ArrayList(listItem)
            newMemberAdapter.notifyDataSetChanged()
        }
        // The spinner started here is cleared by the itemsLiveData observer, not by this listener.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.clearAndLoadMore()
            requestLocation { }
        }
    }
    /**
     * Reads the cached last location. A null location and a failed task both fall back to "0.0"
     * for latitude and longitude, so executor always reaches reportUser either way.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(executor: () -> Unit) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.requireActivity())

        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    // The coordinates go as strings into reportUser's idReport and desc
                    // parameters; for example, a latitude of 48.85 is sent as "48.85".
                    viewModel.reportUser(
                        this.currentUser, location.latitude.toString(), location.longitude.toString(), executor
                    )
                } else {
                    viewModel.reportUser(this.currentUser, "0.0", "0.0", executor)
                }
            }
            .addOnFailureListener {
                viewModel.reportUser(this.currentUser, "0.0", "0.0", executor)
            }
    }

    /**
     * Opens the item under the explore tab title; the callback given to newInstance redraws the
     * whole grid.
     */
    override fun onItemClick(data: Explore) {
        mainActivity?.run {
            showFragment(
                ExploreFragment.newInstance(
                    ExploreArgs(this@NearbyFragment.getString(R.string.tab_explore), data)
                ) {
                    nearbyAdapter.notifyDataSetChanged()
                }
            )
        }
    }
    /**
     * Differs from onItemClick only in passing false as the third ExploreArgs argument.
     */
    fun showExplore(data: Explore) {
        mainActivity?.run {
            showFragment(
                ExploreFragment.newInstance(
                    ExploreArgs(this@NearbyFragment.getString(R.string.tab_explore), data, false)
                ) {
                    nearbyAdapter.notifyDataSetChanged()
                }
            )
        }
    }

    /** Hides the loading dialog that RELOAD showed. */
    private fun dismissDialog() = hideDialog()
}
