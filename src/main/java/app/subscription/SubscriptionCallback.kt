/*
 * Handles subscription-screen callbacks, choosing its behaviour by the action code given at
 * construction. Action 0 copies billing product prices into the plan labels, and action 1 copies a
 * purchase token to the clipboard. Any other code takes a premium flag that either shows the
 * activity's dialog or hides it and opens a premium info dialog. The argument type differs by
 * action: a String token for 1 and a Boolean for codes above 1, so passing another type throws
 * ClassCastException.
 */
package app.subscription

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.bridge2.PurchaseUtils
import app.databinding.DialogPremiumBinding
import app.settingprofile.SettingsClickListener
import app.ui.helpers.ViewUtils
import me.melsavex.app.R
import me.melsavex.app.ui.subscription.SubscriptionActivity
import me.melsavex.data.billing.BillingProduct

internal class SubscriptionCallback(
    private val activity: SubscriptionActivity,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (this.action) {
            0 -> {
                val products = activity.viewModel.purchasesData.value as List<BillingProduct>?
                if (!products.isNullOrEmpty()) {
                    val binding = activity.binding
                    // Products are matched by id, and any id other than the three plan ids is
                    // skipped. A label keeps its old text if its product is missing.
                    products.forEach { product ->
                        when (product.productId) {
                            "half_year.hullo.dating" -> binding.tvHalfYearPrice.text = product.price
                            "month.hullo.dating" -> binding.tvMonthPrice.text = product.price
                            "week.hullo.dating" -> binding.tvWeekPrice.text = product.price
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val token = p1 as String
                try {
                    val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("Purchase token", token))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The toast is shown even when the clipboard write threw.
                PurchaseUtils.showToast(activity, "Purchase token copied!!!")
                return Unit
            }
            else -> {
                val isPremium = p1 as Boolean
                if (isPremium) {
                    activity.showDialog()
                } else {
                    activity.hideDialog()
                    // The dialog's label click runs this, and code 3 of SubscriptionLambda
                    // finishes the activity.
                    val finishAction = SubscriptionLambda(activity, 3)
                    // Any failure while building the dialog is printed, and the dialog is then not
                    // shown.
                    try {
                        val dialog = Dialog(activity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        val binding = DialogPremiumBinding.inflate(LayoutInflater.from(activity))
                        val ivPremiumIcon = binding.timeView
                        dialog.setContentView(binding.rootView as LinearLayout)
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.setCancelable(true)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        (binding.labelText as AppCompatTextView).setOnClickListener(SettingsClickListener(5, finishAction, dialog))
                        val llMain = binding.llPoint as LinearLayout
                        // The point list is hidden, and the icon, its background and the
                        // description are set to the premium crown variant.
                        ViewUtils.hide(llMain)
                        (ivPremiumIcon as AppCompatImageView).background = ContextCompat.getDrawable(activity, R.drawable.ic_oval_crown)
                        ivPremiumIcon.setImageResource(R.drawable.ic_crown)
                        (binding.lastMessageText as AppCompatTextView).text = activity.getString(R.string.txt_desc_premium)
                        dialog.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return Unit
            }
        }
    }
}
