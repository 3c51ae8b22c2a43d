/*
 * Holds direct references to the views of the settings layout, so a screen can reach them without
 * repeated lookups. inflate builds the view tree and hands its root to bind. bind casts the root
 * to ScrollView and finds every child by id, all at once. After that the binding only exposes
 * those references and never changes them. The included loading layout gets its own small holder,
 * reached as shimmerNativeAds.shimmerContainerNative.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.slider.RangeSlider
import me.melsavex.app.R

/** View binding of fragment_setting: the discovery filters (gender, age, radius, place, public profile). */
class FragmentSettingBinding private constructor(
    private val rootView: ScrollView,
    val imgClose: ImageView,
    val textDone: TextView,
    val radioGroup: RadioGroup,
    val radioEveryone: RadioButton,
    val radioMan: RadioButton,
    val radioWoman: RadioButton,
    val textAgeRage: TextView,
    val rangeSliderAge: RangeSlider,
    val textRadius: TextView,
    val seekbarRadius: SeekBar,
    val layoutPlace: LinearLayout,
    val locationText: TextView,
    val swOnOff: SwitchCompat,
    val flAdsNative: FrameLayout,
    val shimmerNativeAds: ShimmerNativeAds,
) : ViewBinding {
    /**
     * Returns the same view that bind was given, typed as ScrollView so callers need no cast.
     */
    override fun getRoot(): ScrollView = rootView

    /** The included native-ad loading layout. */
    class ShimmerNativeAds(val shimmerContainerNative: ShimmerFrameLayout)

    companion object {
        /**
         * Inflates with attachToRoot false, so inflate returns the layout's own root and not
         * parent; parent still supplies the layout params. The root is added to parent only when
         * attachToParent is true, and a null parent adds nothing.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingBinding =
            bind(inflater.inflate(R.layout.fragment_setting, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Every id is looked up under root, and each view found must have its declared type. The
         * root itself must be a ScrollView, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(root: View): FragmentSettingBinding = FragmentSettingBinding(
            root as ScrollView,
            root.findViewById(R.id.img_close),
            root.findViewById(R.id.text_done),
            root.findViewById(R.id.radio_group),
            root.findViewById(R.id.radio_everyone),
            root.findViewById(R.id.radio_man),
            root.findViewById(R.id.radio_woman),
            root.findViewById(R.id.text_age_rage),
            root.findViewById(R.id.range_slider_age),
            root.findViewById(R.id.text_radius),
            root.findViewById(R.id.seekbar_radius),
            root.findViewById(R.id.layout_place),
            root.findViewById(R.id.location_text),
            root.findViewById(R.id.sw_on_off),
            root.findViewById(R.id.fl_ads_native),
            ShimmerNativeAds(root.findViewById(R.id.shimmer_native_ads)),
        )
    }
}
