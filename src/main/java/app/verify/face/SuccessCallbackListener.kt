/*
 * Adapts a Kotlin lambda to a Play services OnSuccessListener; both branches pass the task result
 * unchanged to the callback.
 */
package app.verify.face

import com.google.android.gms.tasks.OnSuccessListener
import app.nearby2.NearbyFragment

class SuccessCallbackListener(
    private val mode: Int,
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any> {

    override fun onSuccess(result: Any?) {
        when (mode) {
            0 -> {
                callback(result)
            }
            else -> {
                val marker = NearbyFragment.INITIAL_VALUE
                callback(result)
            }
        }
    }
}
