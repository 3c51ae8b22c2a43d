/*
 * Makes a bottom-sheet dialog's container transparent when the dialog is shown, and for any kind
 * other than 0 also expands the sheet and sets its height to the display height. The container is
 * found by the Material library's design_bottom_sheet id, so each step on it is skipped when that
 * view is absent.
 */
package app.explore

import androidx.core.content.ContextCompat as k_2
import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.View
import me.melsavex.app.R
import app.dialog.ConfirmDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(private val kind: Int, private val dialog: ConfirmDialog, private val fragment: ExploreFragment) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        when (kind) {
            0 -> {
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { it ->
                    it.setBackgroundColor(
                        k_2.getColor(
                            fragment.requireContext(),
                            android.R.color.transparent
                        )
                    )
                }
            }
            else -> {
                // This is the same lookup as in branch 0, but the view is kept so that its layout
                // params can be changed below.
                val bottomSheet =
                    dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                        setBackgroundColor(k_2.getColor(fragment.requireContext(), android.R.color.transparent))
                    }
                // The dialog's behavior is created on first use, before its state is set.
                // 3 is the expanded state
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val layoutParams = bottomSheet?.layoutParams
                if (layoutParams != null) {
                    // Calculate the screen height
                    val displayMetrics = DisplayMetrics()
                    fragment.activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                    // A new DisplayMetrics starts with heightPixels at 0, so if the activity,
                    // window manager or display is null, getMetrics never runs and the sheet
                    // height is set to 0.
                    layoutParams.height = displayMetrics.heightPixels
                }
                // Setting the params again requests a new layout so that the height change takes
                // effect; when the sheet is null, the safe call does nothing.
                bottomSheet?.setLayoutParams(layoutParams)
            }
        }
    }
}
