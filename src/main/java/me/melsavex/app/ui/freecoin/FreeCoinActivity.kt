/*
 * Lists the ways to earn coins as rows in a RecyclerView and marks rows done as reward progress
 * arrives from the view model. The adapter and this activity share one mutable list: the observer
 * edits that list's items in place and then redraws the whole list. The activity is passed to the
 * adapter as the CoinActionListener, and the properties at the end give row handling the stored
 * preferences and the current user's state. onCreate also starts consent gathering through
 * ConsentManager.
 */
package me.melsavex.app.ui.freecoin

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import ui.base.BaseActivity
import coin.FreeCoinViewModel
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import consent.ConsentManager
import app.databinding.ActivityFreeCoinBinding
import app.util.onClick
import freecoin.CoinActionListener
import freecoin.FreeCoinAdapter
import freecoin.FreeCoinModel
import freecoin.FreeCoinType
import me.melsavex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicBoolean

class FreeCoinActivity : BaseActivity(), CoinActionListener,
    OnUserEarnedRewardListener {

    private lateinit var binding: ActivityFreeCoinBinding
    val viewModel by viewModel<FreeCoinViewModel>()
    private var rewardedAd: RewardedAd? = null
    /**
     * Set in onCreate; reading sharedPreferences before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences
    private val rewardProcessed = AtomicBoolean(false)
    private var isFirstLoad = true
    private var isAdEnabled = true
    private var isRewardPending = false
    private var consentManager: ConsentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFreeCoinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A private preferences file, opened by name so that every read here uses the same store.
        prefs = getSharedPreferences("hullo_share", MODE_PRIVATE)
        binding.headerLayout.apply {
            imgBack.onClick { finish() }
            titleText.text = getString(R.string.get_coins_header)
        }

        // Rows appear in insertion order, and the coin amounts are kept as strings; the ADS row
        // has an empty title and amount.
        val listData = arrayListOf<FreeCoinModel>().apply {
            add(FreeCoinModel(getString(R.string.watch_ads), "50", FreeCoinType.ADVERTISEMENT, false))
            add(
                FreeCoinModel(
                    getString(R.string.free_coins_every_day),
                    "40", FreeCoinType.FREE_COIN, false
                )
            )
            add(FreeCoinModel("", "", FreeCoinType.ADS, false))
            add(
                FreeCoinModel(
                    getString(R.string.invite_friends_to_use),
                    "200", FreeCoinType.INVITE, false
                )
            )
            add(FreeCoinModel(getString(R.string.update_emails), "60", FreeCoinType.EMAIL, true))
            add(FreeCoinModel(getString(R.string.verify_your_account), "20", FreeCoinType.VERIFY, true))
        }
        // The adapter holds this same list instance, so the in-place edits in the observer below
        // become visible after a notify.
        binding.rvFreeCoin.adapter = FreeCoinAdapter(listData, this)

        // A null emission is ignored, and the displayed rows are left unchanged.
        viewModel.rewards.observe(this) { t ->
            t?.apply {
                t.forEachIndexed { index, coinReward ->
                    listData.firstOrNull { it.type == coinReward.type }?.apply {
                        // The elvis binds tighter than the comparison, so progress "0.5" gives 0.5
                        // and not done, "1" gives done, and null or "abc" falls back to 0.0 and
                        // not done.
                        isCompleted = coinReward.progress?.toDoubleOrNull() ?: 0.0 >= 1.0
                    }
                }
                // Redraws every row, because any number of rows may have changed.
                binding.rvFreeCoin.adapter?.notifyDataSetChanged()
            }
        }

        // The instance is fetched with the application context, not the activity, and is kept in
        // consentManager; the completion callback is empty.
        val adManager = ConsentManager.getInstance(applicationContext)
        consentManager = adManager
        adManager.gatherConsent(this) { }
    }

    /** The screen's view model, for the callbacks that hand it the current user. */
    fun viewModel(): FreeCoinViewModel = viewModel

    companion object {}

    /**
     * Only writes a debug log; no coins are credited here.
     */
    override fun onUserEarnedReward(reward: RewardItem) {
        Log.d("TAG123", "onUserEarnedReward: ")
    }

    /** The screen's preferences ("hullo_share"), as the row taps read them. */
    val sharedPreferences: SharedPreferences get() = prefs

    /** The account has an e-mail, so the e-mail row is done. */
    val isEmailVerified: Boolean get() = viewModel.user.value?.email?.isNotEmpty() == true

    /** Today's (UTC) free coins were claimed already, as the user's profile says. */
    val isDailyRewardClaimed: Boolean get() = viewModel.user.value?.dailyCreditClaim == 1

    /** The account is verified, so the verify row is done. */
    val isAccountVerified: Boolean get() = viewModel.user.value?.verifyAccountStatus == 1
}
