/*
 * Implements five callback interfaces in one object, each casting target to the type its handler
 * needs, so the target passed in must fit the kind or the cast throws ClassCastException. Tab
 * titles and task completion both branch on kind; consent failure, general failure and map clicks
 * ignore kind.
 */
package com.google.firebase.database.android

import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import consent.OnConsentGatheringCompleteListener
import app.locationmap.MapFragment
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import app.nearby.NearbyFragment
import app.photopicker.EditProfileFragment

// Shared callback object; kind selects which of the bundled handlers runs for the given target.
// Only the handlers that the app's files create it for are kept; R8 had merged library internals
// (CameraX, Crashlytics, Remote Config, Vungle, the database's token providers) into the same class.
class a_2(val target: Any?, val kind: Int) : OnFailureListener, OnCompleteListener<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener, GoogleMap.OnMapClickListener,
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Kind 16 takes titles from NearbyFragment and any other kind from EditProfileFragment; a
        // position above 1 returns before setText, so that tab gets no title.
        when (kind) {
            16 -> {
                val fragment = target as NearbyFragment
                tab.setText(fragment.getString(when (position) {
                    0 -> R.string.around
                    1 -> R.string.ensure
                    else -> return
                }))
            }
            else -> {
                val fragment = target as EditProfileFragment
                tab.setText(fragment.getString(when (position) {
                    0 -> R.string.edit
                    1 -> R.string.preview
                    else -> return
                }))
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 0 closes the target whether the task succeeded or failed.
            0 -> {
                (target as AutoCloseable).close()
            }
            else -> {
                val mainActivity = target as MainActivity
                // A failed task is ignored; only a successful result, cast to String, reaches
                // registerDevice.
                if (task.isSuccessful) {
                    val token = task.result as String?
                    mainActivity.viewModel.registerDevice(token!!)
                }
            }
        }
    }

    override fun onConsentInfoUpdateFailure(error: FormError) {
        val listener = target as OnConsentGatheringCompleteListener
        // The failure is logged and then still reported as gathering complete, so the listener
        // proceeds exactly as on success.
        Log.d("TAG123", "gatherConsent: " + error.message)
        listener.onConsentGatheringComplete()
    }

    /**
     * The target must be a function taking Exception; the error is passed to it unchanged.
     */
    override fun onFailure(e: Exception) {
        (target as (Exception) -> Unit).invoke(e)
    }

    override fun onMapClick(latLng: LatLng) {
        val fragment = target as MapFragment
        // In mode 1 the clicked point is handed to selectLocation with the fragment's map, which
        // must already be set.
        if (fragment.mode == 1) {
            MapFragment.selectLocation(fragment, latLng, fragment.googleMap!!)
        } else {
            // When hostActivity() returns null, the click does nothing.
            fragment.hostActivity()?.let {
                com.bumptech.glide.d_2.f0(it)
            }
        }
    }
}
