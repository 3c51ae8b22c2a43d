/*
 * Routes clicks on the measure profile screen: label 0 goes back, and any other label shows the
 * dialog and saves the fragment's four unit strings, with a label-4 UnitChangeCallback receiving
 * the result.
 */
package app.measure

import android.view.View

class NavClickListener(
    private val owner: MeasureProfileFragment,
    private val label: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (label) {
            0 -> owner.activity?.onBackPressed()
            else -> {
                owner.showDialog()
                saveProfileCoroutine(
                    owner.bodyUnit,
                    owner.heightUnit,
                    owner.weightUnit,
                    owner.distanceUnit,
                    owner.viewModel,
                    UnitChangeCallback(owner, 4)
                )
            }
        }
    }
}
