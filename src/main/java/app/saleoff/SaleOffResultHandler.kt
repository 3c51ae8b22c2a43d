/*
 * Reacts to observed values for the sale-off activity. Kinds 0 and 1 rebind the screen state. Any
 * other kind reports RESULT_OK (-1) with an empty intent and closes the activity.
 */
package app.saleoff

import android.content.Intent
import me.melsavex.app.ui.saleoff.SaleOffActivity

class SaleOffResultHandler(
    val activity: SaleOffActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (this.kind) {
            0 -> this.activity.bindSaleOffState()
            1 -> this.activity.bindSaleOffState()
            else -> {
                this.activity.setResult(-1, Intent())
                this.activity.finish()
            }
        }
    }
}
