/*
 * Keeps the fragment's maximum radius in step with the seek bar and relabels it, for user changes
 * only. A progress of 120 is shown through the radius_km format with 120. The touch callbacks are
 * empty but the interface requires them.
 */
package app.search

import android.widget.SeekBar
import app.databinding.FragmentSettingBinding
import me.melsavex.app.R

class RadiusSeekListener (
    private val fragment: SettingFragment,
    private val binding: FragmentSettingBinding
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            fragment.maxRadius = progress
            // A radius of 500 is shown as the whole country
            binding.textRadius.text = if (progress == 500) fragment.getString(R.string.all_country) else {
                fragment.requireContext().resources.getString(R.string.radius_km).format(progress)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
