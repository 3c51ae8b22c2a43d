package app.measure

import android.view.View
import com.bumptech.glide.d_2

class NavClickListener(
    private val owner: MeasureProfileFragment,
    private val label: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (label) {
            // Label 0 only navigates back; any other label saves the four selected units.
            0 -> owner.activity?.onBackPressed()
            else -> {
                // The dialog stays up until UnitChangeCallback hides it after the save returns a
                // User.
                owner.showDialog()
                d_2.N(
                    d_2.D(owner.viewModel),
                    null,
                    SaveProfileCoroutine(
                        bodyUnit = owner.bodyUnit,
                        heightUnit = owner.heightUnit,
                        weightUnit = owner.weightUnit,
                        distanceUnit = owner.distanceUnit,
                        viewModel = owner.viewModel,
                        callback = UnitChangeCallback(owner, 4),
                        null
                    ),
                    3
                )
            }
        }
    }
}
