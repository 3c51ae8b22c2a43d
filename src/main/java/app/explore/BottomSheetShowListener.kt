package app.explore

import a1.k_2
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.View
import me.melsavex.app.R
import w7.f_2

class BottomSheetShowListener(private val kind: Int, private val dialog: f_2, private val fragment: ExploreFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        when (kind) {
            0 -> {
                // Only the background is cleared; size and state stay as they are.
                dialog.findViewById<View>(R.id.design_bottom_sheet)?.let { it ->
                    it.setBackgroundColor(
                        k_2.getColor(
                            fragment.requireContext(),
                            android.R.color.transparent
                        )
                    )
                }
            }
            else -> {
                val bottomSheet =
                    dialog.findViewById<View>(R.id.design_bottom_sheet)?.apply {
                        setBackgroundColor(k_2.getColor(fragment.requireContext(), android.R.color.transparent))
                    }
                // The dialog.i field is filled by e() when it is null, before D is called on it.
                if (dialog.i == null) dialog.e()
                // 3 is the expanded state
                dialog.i.D(3)
                val layoutParams = bottomSheet?.layoutParams
                if (layoutParams != null) {
                    // Calculate the screen height
                    val displayMetrics = DisplayMetrics()
                    fragment.activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                    // The height is set to the full display height in pixels. If there is no
                    // activity, the metrics stay zero, so the height becomes 0.
                    layoutParams.height = displayMetrics.heightPixels
                }
                // The layout params object is applied again, so the new height takes effect.
                bottomSheet?.setLayoutParams(layoutParams)
            }
        }
    }
}
