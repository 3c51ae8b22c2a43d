/*
 * Handles the settings screen's buttons, choosing the behavior by the action code given at
 * construction. Code 0 goes back, 1 runs the search with the current settings, and any other code
 * opens the map to choose a location. The search passes a SearchResultHandler in mode 2, which on
 * success hides the dialog, saves the user and leaves the screen.
 */
package app.search

import android.view.View
import app.call.ActionCallback
import app.bridge2.PurchaseUtils
import app.locationmap.MapFragment
import app.result.ErrorResult
import com.bumptech.glide.d_2
import com.google.android.gms.maps.model.LatLng
import me.melsavex.app.R

class ButtonClickListener (
    private val fragment: SettingFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.activity?.onBackPressed()
            }

            1 -> {
                fragment.showDialog()
                // The settings are copied into locals here, so the request uses the values as they
                // were at the time of the click.
                val modelContext = fragment.viewModel
                val radius = fragment.maxRadius
                val gender = fragment.gender
                val maxAge = fragment.maxAge
                val minAge = fragment.minAge
                val address = fragment.address
                val latitude = fragment.latitude
                val longitude = fragment.longitude
                val handleResult = SearchResultHandler(fragment, 2)
                d_2.N(
                    d_2.D(modelContext),
                    null,
                    {
                        // exploreRequest gets the result handler for success; its own return value
                        // is checked only for ErrorResult.
                        val result = exploreRequest(
                            modelContext, handleResult,
                            maxAge, minAge, radius, address, longitude, latitude, gender
                        )
                        // A failed request hides the dialog and says so; the screen stays.
                        if (result is ErrorResult) {
                            fragment.hideDialog()
                            fragment.activity?.let { PurchaseUtils.showToast(it, R.string.toast_something_went_wrong) }
                        }
                    },
                    3
                )
            }

            else -> {
                val resultLatLng = LatLng(
                    fragment.latitude,
                    fragment.longitude
                )
                // Nothing happens if the fragment has no main activity.
                fragment.mainActivity?.apply {
                    val radiusKm = fragment.maxRadius

                    val settingResponse = ActionCallback(fragment, 3)

                    // The map opens at the currently stored coordinates with the current radius.
                    val mapFragment = MapFragment().apply {
                        this.radiusKm = radiusKm
                        this.addressCallback = settingResponse
                        this.selectedLatLng = resultLatLng
                    }

                    showFragment(mapFragment)
                }
            }
        }
    }

}
