/*
 * Hosts the sign-in and registration navigation graph. onCreate inflates the layout and shows an
 * interstitial ad when the screen argument asks for one. It then registers the back callback and
 * resolves the NavHostFragment and its controller. handleDeepLink and onDone both navigate up one
 * destination, and goNext simply delegates to finishRegister, which ends the activity after one
 * external call. navController is lateinit and is set at the end of onCreate, so these methods
 * must not run before that.
 */
package me.melsavex.app.ui.loginRegister

import android.os.Bundle
import ads.AdLogger
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import ui.base.BaseActivity
import app.call.ViewModelLambda
import com.bumptech.glide.d_2
import app.databinding.ActivityLoginControlBinding
import app.login.FlagsParcelable as LoginState
import app.login.FullScreenAdListener as AdCallback
import login.LoginBackPressedCallback
import me.melsavex.app.R

class LoginControlActivity : BaseActivity() {

    /**
     * Added in onCreate with this activity as lifecycle owner, so the dispatcher drops it when the
     * activity is destroyed.
     */
    private val backPressedCallback = LoginBackPressedCallback(this)

    private lateinit var navHostFragment: NavHostFragment

    private lateinit var navController: NavController

    private val unusedViewModel by lazy(
        LazyThreadSafetyMode.NONE, ViewModelLambda(this, 6)
    )

    companion object {
        const val NO_VALUE = 0
    }

    fun handleDeepLink() {
        navController.navigateUp()
    }

    /** A registration step's close button: back to the previous step. */
    fun onDone() {
        navController.navigateUp()
    }

    /** The last registration step is skipped: registration ends (see finishRegister). */
    fun goNext() = finishRegister()

    /** Registration is complete: the main screen opens as a new task in place of the sign-in flow. */
    fun finishRegister() {
        d_2.d0(this, "")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLoginControlBinding.inflate(layoutInflater)
        setContentView(binding.frameLayout)

        // A null screen argument skips the ad; only a non-null state with showAd true reaches the
        // ad lookup.
        when (val loginState = getScreen<LoginState>()) {
            null -> {

            }
            else -> {
                if (loginState.showAd) {
                    val mInterstitialInline = AdLogger.getInterstitialAd("")
                    // When no ad is returned, the safe calls skip both the callback assignment and
                    // show.
                    mInterstitialInline?.fullScreenContentCallback = AdCallback(0)
                    mInterstitialInline?.show(this)
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        val customizeShareUserInfo = this.getSharedPreferences("hullo_share", MODE_PRIVATE)

        // The cast throws if the fragment is absent or of another type; it runs after
        // setContentView, which inflates the layout that holds it.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.main_nav_fragment) as NavHostFragment
        navController = navHostFragment.navController
    }
}
