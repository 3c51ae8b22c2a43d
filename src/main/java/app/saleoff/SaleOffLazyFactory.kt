/*
 * Builds a value on demand for the sale-off activity: kind 0 gives an activity tracker, any other
 * kind gives the small radius dimension.
 */
package app.saleoff

import me.melsavex.app.R
import me.melsavex.app.ui.saleoff.SaleOffActivity
import app.subscription.ActivityTracker
import app.ui.helpers.ViewUtils

class SaleOffLazyFactory(
    val activity: SaleOffActivity,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (this.kind) {
        0 -> ActivityTracker(this.activity)
        else -> ViewUtils.dimenSize(this.activity, R.dimen.radius_small)
    }
}
