/*
 * Counts down in one-second ticks and writes the remaining time into one of three screens: the
 * main activity's boost label and title, the profile fragment's header, or the sale-off activity's
 * timer text. Each constructor stores just one host and sets type to 0, 1 or 2. Both callbacks
 * branch on that code and touch only that host. When the timer finishes, the main screen shows its
 * boost and ready labels again, the profile header is hidden, and the sale-off activity is closed.
 */
package app.main.listeners

import android.os.CountDownTimer
import android.text.Html
import app.profile.ProfileFragment
import app.ui.helpers.ViewUtils.hideView
import me.melsavex.app.R
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.app.ui.saleoff.SaleOffActivity
import java.util.concurrent.TimeUnit

class BoostTimer : CountDownTimer {
    private lateinit var mainActivity: MainActivity
    private lateinit var profileFragment: ProfileFragment
    private lateinit var saleOffActivity: SaleOffActivity
    /**
     * Host selector: 0 is the main activity, 1 the profile fragment, anything else the sale-off
     * activity. Only the lateinit field for the chosen host is ever assigned, so reading another
     * would throw.
     */
    private var type = 0

    constructor(mainActivity: MainActivity, millis: Long) : super(millis, 1000) {
        this.mainActivity = mainActivity
        type = 0
    }

    constructor(millis: Long, saleOffActivity: SaleOffActivity) : super(millis, 1000) {
        this.saleOffActivity = saleOffActivity
        type = 2
    }

    /**
     * The nullable millis is unwrapped with !!, so passing null throws before the timer exists.
     */
    constructor(millis: Long?, profileFragment: ProfileFragment) : super(millis!!, 1000) {
        this.profileFragment = profileFragment
        type = 1
    }

    override fun onFinish() {
        when (type) {
            0 -> {
                mainActivity.binding.layoutBoost.labelView.text = mainActivity.getString(R.string.boost)
                mainActivity.titleView?.text = mainActivity.getString(R.string.ready)
            }
            1 -> {
                profileFragment.binding.headerItem.getRoot().hideView()
            }
            else -> {
                saleOffActivity.finish()
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Used for formatting digit to be in 2 digits only
        when (type) {
            0 -> {
                (mainActivity as MainActivity).timeLeft = millisUntilFinished
                // Hours are dropped from this format: 3,725,000 ms gives totalSeconds 3725,
                // minutes 62 % 60 = 2 and seconds 5, shown as 02:05.
                val totalSeconds = millisUntilFinished / 1000
                val minutes = (totalSeconds / 60 % 60).toInt()
                val seconds = (totalSeconds % 60).toInt()
                val formattedTime = String.format("%02d:%02d", minutes, seconds)
                (mainActivity as MainActivity).binding.layoutBoost.labelView.text = formattedTime
                (mainActivity as MainActivity).titleView?.text = formattedTime
            }
            1 -> {
                // Whole hours come off first, then minutes, then seconds: 3,725,000 ms gives 1
                // hour with 125,000 ms left, then 2 minutes with 5,000 ms left, then 5 seconds.
                var hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                val millisFinalHour = millisUntilFinished - TimeUnit.HOURS.toMillis(hours);

                var minutes = TimeUnit.MILLISECONDS.toMinutes(millisFinalHour);
                val millisFinalMinute = millisFinalHour - TimeUnit.MINUTES.toMillis(minutes);

                var seconds = TimeUnit.MILLISECONDS.toSeconds(millisFinalMinute);
                profileFragment.binding.headerItem.secondaryView.text =
                    profileFragment.getString(R.string.txt_end_in, hours, minutes, seconds)
                profileFragment.viewModel.countdownMillis = millisUntilFinished
            }
            else -> {
                var hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                val millisFinalHour = millisUntilFinished - TimeUnit.HOURS.toMillis(hours);

                var minutes = TimeUnit.MILLISECONDS.toMinutes(millisFinalHour);
                val millisFinalMinute = millisFinalHour - TimeUnit.MINUTES.toMillis(minutes);

                var seconds = TimeUnit.MILLISECONDS.toSeconds(millisFinalMinute);
                saleOffActivity.binding.layoutTimer.textTime.setText(
                    Html.fromHtml(
                        saleOffActivity.getString(R.string.txt_sale_off_main_end_ins, hours, minutes, seconds),
                        0
                    )
                )
            }
        }

    }
}
