/*
 * Shows the explore filter screen for radius, gender, age range, public profile and place, seeded
 * from the host activity's config. onCreateView fills the public fields, and onViewCreated pushes
 * them into the views before attaching listener objects that receive this fragment and read or
 * change those fields. The place label comes from a coordinate picked in order: a device fix
 * already stored here, then a nonzero config location, then a fresh GPS request through
 * LastLocationTracker. Each path ends in lookupAddress, which runs AddressLookupTask off the main
 * thread.
 */
package app.search

import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentSettingBinding
import app.locationmap.LastLocationTracker
import app.locationmap.requestGPS
import app.ui.helpers.ViewUtils
import app.util.onClick
import com.bumptech.glide.d_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.slider.LabelFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.model.main.Configs
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.base.BaseFragment
import ui.base.BaseViewModel
import java.util.Locale

class SettingFragment : BaseFragment<BaseViewModel>() {

    companion object {
        const val DEFAULT_GENDER = 0
    }

    val viewModel by viewModel<ExploreViewModel>()

    var gender: Int = 0
    var minAge: Int = 18
    var maxAge: Int = 50
    /**
     * Stays 0 until onCreateView; the value 500 makes the radius label show the all-country text
     * instead of kilometres.
     */
    var maxRadius: Int = 0
    var address: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var configs: Configs? = null
    /**
     * Set true only when a device fix arrives in setupLocationPicker; it then stops onCreateView
     * from resetting the radius and makes onViewCreated reuse latitude and longitude.
     */
    var hasSavedLocation: Boolean = false

    lateinit var binding: FragmentSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingBinding.inflate(inflater, container, false)

        // Read once per view creation; a null config leaves every field below on its default.
        configs = mainActivity?.configs

        showDialog()

        // On first creation the radius comes from the config's max string, with "" or null giving
        // 120, so "200" gives 200.
        if (!hasSavedLocation) {
            val max = configs?.explore?.location?.max
            maxRadius = if (max != "" && max != null) max.toInt() else 120
        }

        gender = configs?.explore?.gender ?: DEFAULT_GENDER
        minAge = configs?.explore?.old?.from ?: 18
        maxAge = configs?.explore?.old?.to ?: 50
        // An upper age not above the lower one is replaced by 50, so a config of 30 to 25 becomes
        // 30 to 50.
        if (maxAge <= minAge) maxAge = 50

        return binding.root
    }

    fun setupLocationPicker(activity: MainActivity) {
        val locationTracker = LastLocationTracker(activity)
        locationTracker.requestLocation()

        // Fixes that arrive after the fragment has left are dropped before any field or lookup is
        // touched.
        locationTracker.onLocation = onLocation@{
            if (!isAdded || isDetached) return@onLocation

            // Storing the fix lets a recreated view and onResume use it instead of asking for GPS
            // again.
            hasSavedLocation = true
            latitude = it.latitude
            longitude = it.longitude

            lookupAddress(LatLng(it.latitude, it.longitude))
        }

        locationTracker.onAvailability = { }

        locationTracker.onError = { }
    }

    override fun onResume() {
        super.onResume()

        if (hasSavedLocation) {
            binding.seekbarRadius.setProgress(maxRadius, true)
        }
    }

    fun lookupAddress(latLngParam: LatLng) {
        if (isAdded && !isDetached) {
            // The Geocoder is built here, while the fragment is attached, because requireContext
            // fails once it is detached.
            val geocoder = Geocoder(requireContext(), Locale.getDefault())

            // Closes the dialog opened in onCreateView as soon as a coordinate is known, before
            // the address returns.
            hideDialog()

            // Tied to the fragment's lifecycleScope, so the coroutine is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                AddressLookupTask(
                    geocoder = geocoder,
                    latLng = latLngParam,
                    fragment = this@SettingFragment,
                ).run()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With maxRadius 120 the label is radius_km formatted with 120; with 500 it is the
        // all-country string.
        binding.textRadius.setText(
            if (maxRadius == 500) getString(R.string.all_country)
            else String.format(resources.getString(R.string.radius_km), maxRadius)
        )

        binding.run {
            seekbarRadius.run {
                setProgress(maxRadius, true)
                // Attached after setProgress, so the initial progress does not reach
                // RadiusSeekListener.
                setOnSeekBarChangeListener(
                    RadiusSeekListener(
                        fragment = this@SettingFragment,
                        binding = binding,
                    )
                )
            }

            // Gender code 0 and 1 pick their own handlers; every other code, including 99, goes to
            // selectWoman.
            when (gender) {
                0 -> {
                    selectEveryone()
                }

                1 -> {
                    selectMan()
                }

                else -> {
                    selectWoman()
                }
            }

            // Attached after the select call above, so restoring the saved choice does not reach
            // GenderChangeListener.
            radioGroup.setOnCheckedChangeListener(GenderChangeListener(
                fragment = this@SettingFragment,
            ))

            textAgeRage.text = String.format(
                resources.getString(R.string.age_year_old),
                minAge.toString(),
                maxAge.toString()
            )

            // minAge and maxAge must lie within 18 to 100 on whole steps for the slider to accept
            // them.
            rangeSliderAge.run {
                valueFrom = 18f
                valueTo = 100f
                values = listOf(minAge.toFloat(), maxAge.toFloat())
                stepSize = 1f
                labelBehavior = LabelFormatter.LABEL_GONE
                addOnChangeListener(
                    AgeRangeListener(
                        fragment = this@SettingFragment,
                        binding = binding,
                    )
                )
            }

            swOnOff.run {
                mainActivity?.user?.let {
                    this.isChecked = it.publicProfile != 0
                }
                // Set after isChecked is restored, so loading the profile state does not send an
                // update to the view model.
                this.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.updatePublicProfile(isChecked)
                }
            }

            textRadius.setText(
                if (maxRadius == 500) getString(R.string.all_country)
                else String.format(resources.getString(R.string.radius_km), maxRadius)
            )

            // A stored device fix wins over the config location, which wins over a new GPS
            // request.
            if (hasSavedLocation) {
                lookupAddress(LatLng(latitude, longitude))
            } else {
                // With no host activity no lookup or GPS request is made and the place label stays
                // unset.
                val activity = mainActivity
                if (activity != null) {
                    val hasConfigLocation = activity.configs?.explore?.location?.let { location ->
                        location.lat != 0.0 && location.lng != 0.0
                    } ?: false
                    // Same nonzero test as AddressLookupTask: both lat and lng must differ from
                    // 0.0.
                    if (hasConfigLocation) {
                        val lat = activity.configs?.explore?.location?.lat ?: 0.0
                        val lng = activity.configs?.explore?.location?.lng ?: 0.0
                        lookupAddress(LatLng(lat, lng))
                    } else {
                        // No location in the config: fall back to the device location
                        activity.requestGPS(
                            { setupLocationPicker(activity) },
                            { setupLocationPicker(activity) }
                        )
                    }
                }
            }

            ViewUtils.loadNativeAd(
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002",
                d_2.X,
                d_2.W,
                flAdsNative,
                shimmerNativeAds.shimmerContainerNative,
                requireActivity(),
                false
            )

            imgClose.onClick {
                requireActivity().onBackPressed()
            }

            // The dialog is hidden before ButtonClickListener receives the click on textDone.
            textDone.onClick {
                hideDialog()

                ButtonClickListener(this@SettingFragment, 1).onClick(textDone)
            }

            // The search fragment is added over fragment_container and put on the back stack, so
            // back returns to this screen.
            layoutPlace.onClick {
                parentFragmentManager.commit {
                    add<AutoCompleteSearchBarFragment>(R.id.fragment_container)
                    addToBackStack("")
                }
            }
        }
    }

    fun selectEveryone() {
        gender = 0
        binding.radioEveryone.isChecked = false
        binding.radioMan.isChecked = true
        binding.radioWoman.isChecked = false
    }

    /**
     * Stores code 99, which onViewCreated maps back to this method through its else branch.
     */
    fun selectWoman() {
        gender = 99
        binding.radioEveryone.isChecked = true
        binding.radioMan.isChecked = false
        binding.radioWoman.isChecked = false
    }

    fun selectMan() {
        gender = 1
        binding.radioEveryone.isChecked = false
        binding.radioMan.isChecked = false
        binding.radioWoman.isChecked = true
    }
}
