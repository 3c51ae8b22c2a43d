/*
 * Runs the matching flow from the map screen: it plays the animation, waits one second, then
 * either spends a free matching request or offers a paid one. If free requests remain, it shows
 * loading and starts the user fetch, with ClickAction as the success callback and
 * MainActivityAction as the error handler. Otherwise it builds a cancelable bottom sheet holding a
 * native ad, the coin balance and a price line, and wires the free, use-coin and close buttons
 * before showing it.
 */
package app.main.listeners

import android.text.Html
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.birthdaypicker.HtmlImageGetter
import app.databinding.FragmentMapBinding
import app.explore.MatchingType
import app.ui.helpers.ViewUtils.loadNativeAd as applyCallback
import app.util.setSafeClickListener
import callbacks.ClickAction
import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout
import app.dialog.ConfirmDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.table.isPremium

suspend fun matchingSheetCoroutine(binding: FragmentMapBinding, activity: MainActivity) {
    with(binding) {
        animationView.playAnimation()


        // This suspends rather than blocks; if the calling scope is cancelled during the wait,
        // nothing below runs.
        delay(1000)
        val user = activity.user
        if (user != null && user.freeMatchingRequest > 0) {
            activity.showLoading()
            val viewModel = activity.viewModel
            // Launched in viewModelScope, so the fetch goes on after this function returns and is
            // tied to the view model rather than the caller.
            viewModel.viewModelScope.launch {
                loadUserCoroutine(viewModel, ClickAction(19, activity, user), MainActivityAction(activity, 10))
            }
        } else {
            // This user comes from the view model's live value and drives the premium check, while
            // the coin count below reads activity.user.
            val user = activity.viewModel.user.value
            val sheetDialog = ConfirmDialog(activity)
            val v = activity.layoutInflater.inflate(R.layout.bottom_sheet_mate, null)
            val img = v.findViewById<ImageView>(R.id.img_close)
            val textUseCoin = v.findViewById<TextView>(R.id.text_use_coin)
            val textCoin = v.findViewById<TextView>(R.id.text_coin)
            val layoutUser = v.findViewById<FrameLayout>(R.id.layout_use_coin)

            val layoutFree = v.findViewById<FrameLayout>(R.id.layout_free_coin)
            val frAdsNative = v.findViewById<FrameLayout>(R.id.flAdsNative)
            val shimmer =
                activity.layoutInflater.inflate(R.layout.layout_loading_ads_native_smail, null)
                    .findViewById<ShimmerFrameLayout>(R.id.shimmerContainerNative)
            applyCallback(
                "ca-app-pub-0000000000000000/0000000000",
                "ca-app-pub-0000000000000000/1111111111",
                d_2.a0_3,
                d_2.b0,
                frAdsNative,
                shimmer,
                activity,
                false
            )
            if (activity.user != null) {
                val user = activity.user
                textCoin.text = user?.credits.toString()
            }
            // Premium users get MatchingPremium and a price with "(-70%)" appended to its cost, so
            // a cost of 50 shows as 50(-70%). Others get Matching at its plain cost.
            val value = if (user.isPremium()) MatchingType.MatchingPremium else MatchingType.Matching
            // the img src is a drawable resource id, resolved by the image getter
            val price = if (user.isPremium()) {
                String.format(
                    activity.resources.getString(R.string.use_coin),
                    "<img src='2131231279'/>",
                    value.cost.toString() + "(-70%)"
                )
            } else String.format(
                activity.resources.getString(R.string.use_coin),
                "<img src='2131231279'/>",
                value.cost.toString()
            )

            // HtmlImageGetter turns the img tag into an inline image beside the price.
            val spanned = Html.fromHtml(price, 0, HtmlImageGetter(activity, 1), null)
            textUseCoin.text = spanned
            sheetDialog.setCancelable(true)
            sheetDialog.setContentView(v)

            sheetDialog.setOnShowListener(DomainExceptionListener(2, sheetDialog, activity))

            layoutFree.setOnClickListener(ResultCallback(activity, 6))

            layoutUser.setSafeClickListener(UseCoinAction(activity, value, sheetDialog))

            img.setOnClickListener {
                // Dismisses only while the sheet is showing, so a repeated tap does nothing.
                if (sheetDialog.isShowing) sheetDialog.dismiss()
            }

            sheetDialog.show()
        }
    }
}
