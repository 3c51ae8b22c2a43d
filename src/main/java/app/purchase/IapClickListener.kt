/*
 * Click handler whose kind picks the action: 0 closes the activity, 1 and 2 start the purchase of
 * pack 1 or pack 2 by product id, and any other kind passes the activity to d_2.Z.
 */
package app.purchase

import android.view.View
import com.bumptech.glide.d_2
import me.melsavex.app.ui.iap.IapActivity

class IapClickListener(
    val activity: IapActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.purchaseProduct("inapp.pack1.melsavex.me")
            2 -> activity.purchaseProduct("inapp.pack2.melsavex.me")
            else -> d_2.Z(activity)
        }
    }
}
