/*
 * Copies the two thumbs of the age slider into the fragment's minimum and maximum age and
 * refreshes the age label, ignoring changes the user did not make. Values are truncated, so 18.0
 * and 35.0 become 18 and 35.
 */
package app.search

import app.databinding.FragmentSettingBinding
import com.google.android.material.slider.RangeSlider
import me.melsavex.app.R

class AgeRangeListener (
    private val fragment: SettingFragment,
    private val binding: FragmentSettingBinding
) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            val minAge = slider.values[0]
            fragment.minAge = minAge.toInt()
            val maxAge = slider.values[1]
            fragment.maxAge = maxAge.toInt()
            binding.textAgeRage.text = fragment.requireContext().resources
                .getString(R.string.age_year_old).format(minAge.toInt(), maxAge.toInt())
        }
    }
}
