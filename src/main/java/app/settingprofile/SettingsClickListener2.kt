/*
 * Handles a view click chosen by kind: kind 0 goes back, and any other kind counts rapid taps on
 * the fragment. Each tap cancels the pending reset job and starts a new one, so the counter only
 * returns to zero after a full second without taps. The seventh consecutive tap shows a hint
 * toast, and the tenth opens a non-cancelable dialog with the build version.
 */
package app.settingprofile

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.explore.DialogDismissListener
import kotlinx.coroutines.launch
import app.util.showToast

class SettingsClickListener2(
    private val fragment: SettingProfileFragment,
    private val kind: Int,
) : View.OnClickListener {
    @Override
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.activity?.onBackPressed()
            }

            else -> {
                fragment.currentIndex++

                fragment.settingsHelper?.cancel(null)

                // The tap count falls back to zero once the taps stop for a second
                fragment.settingsHelper = fragment.viewLifecycleOwner.lifecycleScope.launch {
                    resetClickCountAfterDelay(fragment)
                }

                // Only the exact counts 7 and 10 act, so taps past ten keep counting without
                // another dialog until the reset.
                when (fragment.currentIndex) {
                    7 -> {
                        fragment.context?.showToast("3 more times to see the build version")
                    }

                    10 -> {
                        AlertDialog.Builder(fragment.requireContext())
                            .setTitle("Build Version")
                            .setMessage("VersionName = 1.3.4 \nVersionCode = 230")
                            .setNegativeButton(
                                "Cancel",
                                DialogDismissListener(1)
                            )
                            .setCancelable(false)
                            .create()
                            .show()
                    }
                }
            }
        }
    }
}
