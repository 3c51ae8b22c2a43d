/*
 * Callback for the purchase screen, with two modes chosen by kind. Kind 0 ignores its input and
 * copies the current prices from the view model's item list into two text views, matching on
 * product id. Any other kind treats the input as a Boolean: true shows the activity's dialog, and
 * false hides it and then opens a transparent popup that can be dismissed.
 */
package app.purchase

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import app.databinding.ConversationRowBinding
import me.melsavex.app.ui.iap.IapActivity

class IapBillingCallback(
    val activity: IapActivity,
    val kind: Int,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any =
        when (kind) {
            0 -> {
                // Shows the current prices of both packs
                val products = activity.viewModel.items.value
                // A null or empty item list leaves the labels unchanged, and products with any
                // other id are skipped.
                if (!products.isNullOrEmpty()) {
                    val binding = activity.binding
                    for (product in products) {
                        when (product.productId) {
                            "inapp.pack1.melsavex.me" -> (binding.dividerTop as TextView).text = product.price
                            "inapp.pack2.melsavex.me" -> (binding.separatorOne as TextView).text = product.price
                        }
                    }
                }
                Unit
            }
            else -> {
                // A null or non-Boolean input makes this cast throw, so this branch needs callers
                // to pass true or false.
                val isShow = input as Boolean
                if (isShow) {
                    activity.showDialog()
                } else {
                    activity.hideDialog()
                    // Errors while building or showing the popup are printed and swallowed, so the
                    // callback still returns Unit.
                    try {
                        val dialog = Dialog(activity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        val binding = ConversationRowBinding.inflate(LayoutInflater.from(activity))
                        dialog.setContentView(binding.root)
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.setCancelable(true)

                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // Make window transparent

                        val cancelButton = binding.labelText
                        // The labelText view acts as the close control, and a tap outside the
                        // popup also cancels it.
                        cancelButton.setOnClickListener { dialog.dismiss() }

                        // Show the dialog
                        dialog.show()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                Unit
            }
        }
}
