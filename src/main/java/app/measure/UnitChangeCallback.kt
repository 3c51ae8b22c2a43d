/*
 * Works in two modes chosen by label. Labels 0 to 3 take a picked MeasureModel and store its unit
 * string on the fragment, one field per label. Any other label treats the value as the result of
 * saving the profile. That result either closes the screen after storing the user and posting a
 * refresh event, or reports an error.
 */
package app.measure

import app.events2.EventBusUtil
import app.events2.EventDataBus
import app.events2.EventType
import com.bumptech.glide.d_2
import me.melsavex.app.R
import me.melsavex.common.table.User

class UnitChangeCallback(
    private val owner: MeasureProfileFragment,
    private val label: Int
) : (Any?) -> Unit {
    fun applySelection(
        selection: MeasureModel
    ) {
        // Only one unit type per field gives the imperial string, and every other type falls back
        // to metric. For example, label 1 with MILES stores "mi", and any other type stores "km".
        when (label) {
            0 -> owner.bodyUnit = when (selection.type) {
                MeasureUnit.INCHES -> "in"
                else -> "cm"
            }
            1 -> owner.distanceUnit = when (selection.type) {
                MeasureUnit.MILES -> "mi"
                else -> "km"
            }
            2 -> owner.heightUnit = when (selection.type) {
                MeasureUnit.FEET -> "ft"
                else -> "cm"
            }
            else -> owner.weightUnit = when (selection.type) {
                MeasureUnit.POUNDS -> "lb"
                else -> "kg"
            }
        }
    }

    override fun invoke(value: Any?) {
        when (label) {
            0 -> applySelection(value as MeasureModel)
            1 -> applySelection(value as MeasureModel)
            2 -> applySelection(value as MeasureModel)
            // Label 3 reaches the else branch of applySelection, so it sets the weight unit.
            3 -> applySelection(value as MeasureModel)
            else -> {
                // A failed save gives null: the dialog closes and the screen stays with the error.
                val currentUser = value as User? ?: run {
                    owner.hideDialog()
                    owner.context?.let { d_2.w0(it, it.getString(R.string.txt_error_occur)) }
                    return
                }

                // The user is stored and the refresh event is posted before the dialog closes and
                // the screen is popped.
                owner.getMainActivity()?.saveUser(currentUser)
                EventBusUtil.eventBus.post(
                    EventDataBus(EventType.EVENT_REFRESH, kotlin.Unit)
                )
                owner.hideDialog()
                owner.activity?.onBackPressed()
            }
        }
    }
}
