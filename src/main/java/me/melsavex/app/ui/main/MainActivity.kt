/*
 * Runs the app's main screen: five tabs in a ViewPager2 that a bottom navigation menu drives, and
 * a header that shows either a boost countdown or a watch-ads button. The countdown lives in
 * timeLeft. startTimer counts it down, the lifecycle callbacks save it to shared preferences, and
 * onCreate subtracts the time that passed while the activity was away. A rewarded ad is preloaded
 * in onCreate, and onEventBus enables or disables the header button from the preload outcome. A
 * native ad is reloaded for each selected page. onResume can show layoutBlock and a biometric
 * prompt, depending on stored flags, and applyLanguage hides layoutBlock again.
 */
package me.melsavex.app.ui.main

import ads.RewardedAds
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.os.SystemClock
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ui.base.BaseActivity
import ui.base.BaseFragment
import ui.base.BaseViewModel as BaseScreen
import app.events2.EventDataBus
import app.mate.MateTab
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.d_2
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.vungle.ads.VunglePrivacySettings
import consent.ConsentManager
import databinding.ActivityMainBinding
import app.dialog.ConfirmDialog
import app.events3.AppStateData
import app.events3.PreloadAdEvent
import app.explore.ExploreArgs
import app.util.disable
import app.util.enable
import app.util.gone
import extensions.runSwingAnimation
import app.ui.helpers.ViewUtils.setGradientBackground
import app.util.setSafeOnClickListener
import app.util.setVisible
import app.ui.helpers.ViewUtils.loadNativeAd as setupNativeLoaderAd
import extensions.stopSwing
import app.util.visible
import kotlinx.coroutines.launch
import utils.DpUtils
import app.main.listeners.MainPagerAdapter
import app.main.listeners.IntentScreen as MainScreen
import app.main.MainViewModel
import app.main.listeners.MainActivityConfigHandler
import app.main.listeners.collectFlow
import me.melsavex.app.R
import me.melsavex.common.model.main.Configs
import me.melsavex.common.table.User
import app.chat.list.TabDestination
import app.nearby.MoodAdapter
import app.nearby.NearbyScreen
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.ProfileScreen
import app.util.setStatusBarColor as updateSystemBars
import app.lockscreen.ColorConfig as ThemeColors
import views.setTint
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other use, so setBoostVisible, setLayoutVisible and every
     * other method reaching the views must run after that point.
     */
    lateinit var binding: ActivityMainBinding
    private lateinit var pagerAdapter: MainPagerAdapter

    private var wasStopped = false
    private var isLoading = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Remaining boost time in milliseconds. startTimer counts down from it, onTick lowers it, and
     * onPause, onStop and onDestroy save it under "time_left".
     */
    var timeLeft: Long = 0L
    /**
     * Restored from "start_time" and written back in onPause. onCreate compares it with
     * SystemClock.elapsedRealtime(), so it is read on that clock, not on wall-clock time.
     */
    private var startTime: Long = 0L
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var biometricPrompt: BiometricPrompt
    var titleView: TextView? = null
    private var badge: BadgeDrawable? = null
    private var adLoader: ConsentManager? = null
    var rewardedAd: RewardedInterstitialAd? = null
    /**
     * Set to true by the reward callback of the ad shown from the header's watch-ads button.
     */
    var isRewardShown = false
    /** Set once the action-count rewarded ad has been asked for, so it is asked for only once. */
    var rewardedAdRequested = false
    val viewModel: MainViewModel by viewModel()

    private val messGradientStart by lazy { getColor(R.color.mess_top) }
    private val messGradientEnd by lazy { getColor(R.color.mess_bottom) }
    private val fireGradientStart by lazy { getColor(R.color.fire_top) }
    private val fireGradientEnd by lazy { getColor(R.color.fire_bottom) }
    private val watchAdsGradientStart by lazy { getColor(R.color.header_layout_top) }
    private val watchAdsGradientEnd by lazy { getColor(R.color.header_layout_bottom) }
    /**
     * Tint given to the watch-ads block while no rewarded ad is ready.
     */
    private val watchAdsTint by lazy { Color.parseColor("#181818") }

    /**
     * The list order fixes the pager positions: Explore 0, Nearby 1, MateTab 2, Message 3, Profile
     * 4. The header clicks, the FAB and the cases in loadNativeAd use these numbers directly, so
     * reordering the list means updating them too.
     */
    private val navItems by lazy {
        listOf<BaseScreen>(
            ExploreArgs("Explore"),
            NearbyScreen("Nearby", false),
            MateTab("You"),
            TabDestination("Message"),
            ProfileScreen("Profile")
        )
    }
    /**
     * Filled once from viewModel.getMoods() in onCreate and read by showMoodSheet.
     */
    val moodsSource by lazy { MutableLiveData<ArrayList<app.nearby.MoodItem>>() }

    val isLoadingFlag = AtomicBoolean(false)

    /**
     * Menu items were added with the tab object's hashCode() as their id, so a tap is mapped back
     * to its page by comparing hash codes. For example, tapping Message gives index 3 and jumps
     * there without a smooth scroll. If no tab matches, the page stays the same, but returning
     * true still marks the item as selected.
     */
    val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener { menuItem ->
        val index = navItems.indexOfFirst { it.hashCode() == menuItem.itemId }
        if (index >= 0) binding.vp.setCurrentItem(index, false)
        true
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It reloads the native ad slot for
     * every page that becomes current.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            loadNativeAd(position)
        }
    }

    // Ad unit id of the rewarded interstitial shown from the header
    val uid by lazy { "YOUR_ADMOB_REWARDED_UNIT_ID" }

    /**
     * The JvmName keeps this getter from clashing on the JVM with getConfigs() below. Both return
     * null until the view model has configs.
     */
    @get:JvmName("configsOrNull")
    val configs: Configs? get() = viewModel.configs.value

    fun getConfigs(): Configs? = configs

    /** Reloads the user's configs (after a settings change), as loadConfigs does. */
    fun updateUserConfigs() = loadConfigs()

    // Named apart from ContextWrapper.getUser() on the JVM.
    @get:JvmName("currentUser")
    val user: User? get() = viewModel.user.value

    /** The app's shared preferences ("hullo_share"), where the ad pacing is kept. */
    fun getPref(): SharedPreferences = sharedPreferences

    /** Shows the progress dialog. */
    fun showLoading() = showDialog()

    /** Reloads the user's configs and restarts the boost countdown from them. */
    fun loadConfigs() {
        // The progress dialog is shown first. The view model then hands the result to
        // MainActivityConfigHandler with argument 0.
        showDialog()
        viewModel.loadUserConfig(MainActivityConfigHandler(this, 0))
    }

    fun startTimer(){
        // The countdown starts from timeLeft, and onTick writes the remaining time back into it. A
        // restart after cancel therefore resumes from the last tick, not from the full span. If
        // timeLeft is 0, onFinish fires almost at once, which hides the boost and shows the
        // header. A timer still running is cancelled first, so onDestroy's cancel reaches the
        // only one.
        countDownTimer?.cancel()
        // Ticks every 100 ms, so the text is refreshed ten times a second even though it shows
        // only hours and minutes. Calling setBoostVisible(true) on each tick keeps the header in
        // its boost state.
        countDownTimer = object : CountDownTimer(timeLeft, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                // Hours wrap at 24. For example, 5,430,000 ms gives 5,430,000/3,600,000 = 1 hour
                // and 90 % 60 = 30 minutes, shown as "01:30". 25 hours would show as "01:00".
                val hours = (millisUntilFinished / 3600000) % 24
                val minutes = (millisUntilFinished / 60000) % 60
                val boosTime = String.format("%02d:%02d", hours, minutes)
                binding.headerLayout.tvFire.text = boosTime
                setBoostVisible(true)
            }
            // When the countdown ends, the header is shown again and switched to the watch-ads
            // state.
            override fun onFinish() {
                isLoading = true
                setLayoutVisible(true)
                setBoostVisible(false)
            }
        }.start()
    }

    /**
     * Stops the countdown but leaves timeLeft at the value of the last tick.
     */
    fun cancelTimer(){
        countDownTimer?.cancel()
    }

    /**
     * Used by the fire badge's click. The countdown restarts only once the view model calls back,
     * and it resumes from whatever timeLeft holds at that moment.
     */
    fun loadUserConfig() {
        viewModel.loadUserConfig {
            cancelTimer()
            startTimer()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        updateSystemBars(ContextCompat.getColor(this, R.color.color_profile))
        // sharedPreferences is lateinit and first assigned here. onResume, onPause and the other
        // lifecycle methods read it, so they rely on this having run.
        sharedPreferences = getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
        // The Vungle privacy flags are set before any ad is loaded further down in onCreate.
        VunglePrivacySettings.setGDPRStatus(true, "v1.0.0")
        VunglePrivacySettings.setCCPAStatus(true)
        // Request location and notification permissions on Android 13+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS
            )

            // Only the permissions not yet granted are requested, with request code 1001. If both
            // are already granted, no prompt appears.
            val deniedPermissions = permissions.filter {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }

            if (deniedPermissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, deniedPermissions.toTypedArray(), 1001)
            }
        }

        // Reset the app-lock usage flag when the app lock is enabled
        if (sharedPreferences.getBoolean("is_biometric", false) || sharedPreferences.getBoolean("is_app_lock",false)) {
            // Only the app-lock flag clears "is_use_app_lock". With just biometrics enabled, the
            // stored flag keeps its value until onPause writes it.
            if(sharedPreferences.getBoolean("is_app_lock", false)){
                sharedPreferences.edit {
                    putBoolean("is_use_app_lock", false)
                }
            }
        }

        viewModel.setOnlineStatus(true)
        // Two observers are registered on user. The first shows the header only while a user is
        // present. The second passes each user value to MainActivityConfigHandler with argument 2.
        viewModel.user.observe(this) { user ->
            setLayoutVisible(user != null)
        }
        viewModel.user.observe(this) { user -> MainActivityConfigHandler(this, 2).invoke(user) }
        // A null count shows 0. badge is only created in the TabDestination branch below, so
        // counts that arrive before then are dropped.
        viewModel.unreadCount.observe(this) { count ->
            badge?.number = count ?: 0
        }

        binding.apply {
            // Loads the ad for page 0 before the page callback is registered. It loads again after
            // consent has been gathered.
            loadNativeAd(0)

            headerLayout.apply {
                tvMess.setGradientBackground(intArrayOf(messGradientStart, messGradientEnd), GradientDrawable.Orientation.BL_TR)
                tvFire.setGradientBackground(intArrayOf(fireGradientStart, fireGradientEnd), GradientDrawable.Orientation.BR_TL)
                // The watch-ads button starts out disabled and stays so until onEventBus reports a
                // successful preload.
                animateLayoutBlock(false)

                llWatchAds.setSafeOnClickListener {
                    // If no ad is ready, getAd gives null and the tap does nothing.
                    RewardedAds.getAd(uid)?.show(this@MainActivity) { isRewardShown = true }
                }
                tvMess.setSafeOnClickListener {
                    // Position 3 is the Message tab in navItems.
                    binding.vp.setCurrentItem(3, false)
                }
                tvFire.setSafeOnClickListener {
                    loadUserConfig()
                }
                imgSetting.setSafeOnClickListener {
                    // Position 4 is the Profile tab in navItems.
                    binding.vp.setCurrentItem(4, false)
                }

                imgSettingProfile.setSafeOnClickListener {
                    showMoodSheet({}, {})
                }

                ivEye.setSafeOnClickListener {
                    setBoostVisible(false)
                }
            }
            layoutBoost.root.setSafeOnClickListener { showBoostDialog() }

            // Swiping is turned off, so pages change only through the bottom menu, the header
            // buttons and the FAB.
            vp.isUserInputEnabled = false
            vp.clearAnimation()
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                // The token is saved only when the task succeeds. A failure is ignored.
                if (it.isSuccessful) {
                    viewModel.saveFcmToken(it.result)
                }
            }

            // Setup pager adapter and bottom navigation
            if (!::pagerAdapter.isInitialized) {
                // pagerAdapter is a fresh lateinit on each activity instance, so this branch runs
                // on every onCreate.
                pagerAdapter = MainPagerAdapter(supportFragmentManager, lifecycle, navItems, this@MainActivity)
                vp.adapter = pagerAdapter
                // With the limit equal to the tab count (5), all tab fragments stay alive once
                // they have been created.
                vp.offscreenPageLimit = navItems.size
                // Removing the callback first means it is never registered twice.
                vp.unregisterOnPageChangeCallback(pageChangeCallback)
                vp.registerOnPageChangeCallback(pageChangeCallback)

                // Clearing the menu first leaves only the items added below, each with its tab's
                // hash code as its id.
                bottomNav.menu.clear()

                navItems.forEach { item ->
                    when (item) {
                        is ExploreArgs -> {
                            bottomNav.menu.add(
                                Menu.NONE,
                                item.hashCode(),
                                Menu.NONE,
                                item.tabName
                            ).setIcon(R.drawable.ic_home)
                        }

                        is NearbyScreen -> {
                            bottomNav.menu.add(
                                Menu.NONE,
                                item.hashCode(),
                                Menu.NONE,
                                item.tabName
                            ).setIcon(R.drawable.ic_nearby)
                        }

                        is MateTab -> {
                            // The MateTab item gets no icon. The FAB at position 2 opens this
                            // page.
                            bottomNav.menu.add(Menu.NONE, item.hashCode(), Menu.NONE, item.tabName)
                        }

                        is TabDestination -> {
                            bottomNav.menu.add(Menu.NONE, item.hashCode(), Menu.NONE, item.tabName)
                                .setIcon(R.drawable.ic_messages)

                            // Unread messages badge
                            val unread = bottomNav.getOrCreateBadge(item.hashCode())
                            unread.backgroundColor = ContextCompat.getColor(this@MainActivity, R.color.primary)
                            unread.isVisible = true
                            unread.setAutoAdjustToWithinGrandparentBounds(true)
                            // The offset of 3 is in pixels, pushing the badge down a little.
                            unread.verticalOffset = 3
                            badge = unread
                        }

                        is ProfileScreen -> {
                            bottomNav.menu.add(
                                Menu.NONE,
                                item.hashCode(),
                                Menu.NONE,
                                item.tabName
                            ).setIcon(R.drawable.ic_profile)
                        }
                    }
                }

                bottomNav.setOnNavigationItemSelectedListener(navigationListener)
            }

            fabBottomNav.setSafeOnClickListener {
                // Position 2 is the MateTab page.
                vp.setCurrentItem(2, false)
            }
        }

        // Restore timeLeft and startTime from SharedPreferences
        timeLeft = sharedPreferences.getLong("time_left", 0L)
        startTime = sharedPreferences.getLong("start_time", 0L)
        val savedDestroyTime = sharedPreferences.getLong("current_time_destroy", 0L)
        val currentTime = System.currentTimeMillis()

        // If paused, subtract elapsed time
        if (startTime > 0L && timeLeft > 0L) {
            val elapsed = SystemClock.elapsedRealtime() - startTime
            timeLeft -= elapsed
            if (timeLeft < 0L) timeLeft = 0L
        }
        // configs is the view model's value at this moment. If it is not loaded yet, or its status
        // is not 1, the else branch waits for the observer instead.
        if (configs?.boost_expires_time?.status == 1) {
            if (savedDestroyTime != 0L) {
                // This deduction uses wall-clock time since onStop or onDestroy. For example,
                // timeLeft 600,000 with 700,000 ms passed gives -100,000, so timeLeft becomes 0
                // and startTimer finishes almost at once.
                val elapsed = currentTime - savedDestroyTime
                val newTimeLeft = timeLeft - elapsed
                if (newTimeLeft > 0L) {
                    timeLeft = newTimeLeft
                } else {
                    timeLeft = 0L
                    cancelTimer()
                }
            }
            startTimer()
        } else {
            // Observe the boost expires time
            viewModel.configs.observe(this) { config ->
                if (config?.boost_expires_time?.status == 1) {
                    startTimer()
                } else {
                    setBoostVisible(false)
                }
            }
        }
        // Language
        DpUtils.setLanguage(this, getSharedPreferences("hullo_share", Context.MODE_PRIVATE).getString("LANGUAGE_APP", "en")!!)
        // Preload rewarded ad
        RewardedAds.load(this, this.uid)
        // Ad consent
        ConsentManager.getInstance(applicationContext).also { adLoader = it }.gatherConsent(this) {
            loadNativeAd(0)
        }

        lifecycleScope.launch {
            // postValue is used because this runs in a coroutine. The list reaches
            // moodsSource.value on a later main-thread pass.
            moodsSource.postValue(viewModel.getMoods())
        }
        lifecycleScope.launch { collectFlow() }

        // Load profile screen if needed
        val intentScreen = getIntentScreen() as MainScreen?
        if (!intentScreen?.uid.isNullOrEmpty()) {
            val intentScreen0 = getIntentScreen() as MainScreen?
            loadUserProfile(intentScreen0?.uid ?: "")
        }
        // The event is logged on every onCreate.
        AppsFlyerLib.getInstance().logEvent(this, "bonus_claimed", null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundleExtra = intent.getBundleExtra("BaseActivityScreen")
        // API 33 and later use the typed getParcelable. Older versions use a cast that yields null
        // for any other type. A screen that is not a MainScreen, or has an empty uid, changes
        // nothing.
        val screen: BaseScreen? = if (bundleExtra != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                bundleExtra.getParcelable("BaseActivityScreen", BaseScreen::class.java)
            } else {
                bundleExtra.getParcelable<Parcelable>("BaseActivityScreen") as? BaseScreen
            }
        } else {
            null
        }
        val intentScreen = screen as? MainScreen
        if (!intentScreen?.uid.isNullOrEmpty()) loadUserProfile(intentScreen?.uid ?: "")
    }

    @Subscribe
    fun onEventBus(dataEvent: EventDataBus) {
        val data = dataEvent.data
        // Event types are matched by ordinal
        when (dataEvent.event.ordinal) {
            0 -> {
                // Data of the wrong type is dropped silently.
                if (data !is AppStateData) return
                viewModel.setOnlineStatus(data.isOnline)
            }
            5 -> return
            6 -> viewModel.refresh("eventBus")
            7 -> RewardedAds.showAd(this, "YOUR_ADMOB_AD_UNIT_ID")
            8 -> {
                if (data !is PreloadAdEvent) return
                // Preload events for other ad units are ignored.
                if (data.adId != uid) return
                val isSuccess = data.isSuccess
                if (isSuccess) {
                    // After a successful preload, dismissing the ad disables the button again and
                    // starts the next load. The button stays disabled until the following preload
                    // event arrives.
                    RewardedAds.getAd(uid)?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            animateLayoutBlock(false)
                            RewardedAds.load(this@MainActivity, uid)
                        }
                    }
                }
                // The button is enabled exactly when the preload succeeded, and disabled
                // otherwise.
                animateLayoutBlock(isSuccess)
            }
        }
    }

    /**
     * Loaded state: gradient, enabled, swinging. Otherwise: flat tint, disabled, swing stopped.
     */
    fun animateLayoutBlock(isAdLoaded: Boolean) {
        val watchAds = binding.headerLayout.llWatchAds
        if (isAdLoaded) {
            watchAds.setGradientBackground(
                intArrayOf(watchAdsGradientStart, watchAdsGradientEnd),
                GradientDrawable.Orientation.BR_TL
            )
            watchAds.enable()
            watchAds.runSwingAnimation()
        } else {
            watchAds.setTint(watchAdsTint)
            watchAds.disable()
            watchAds.stopSwing()
        }
    }

    fun showFragment(fragment: BaseFragment<*>) {
        // The transaction is added to the back stack so Back pops the fragment. Only the enter
        // animation is set.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, 0, 0, 0)
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun loadUserProfile(intent: String) {
        // An empty uid is ignored. Otherwise the profile result goes to MainActivityConfigHandler
        // with argument 4.
        if (intent.isEmpty()) return
        viewModel.fetchProfile(intent, MainActivityConfigHandler(this, 4))
    }

    fun saveUser(user: User?) {
        viewModel.saveUser(user)
    }

    /** Shows [user] as the signed-in user's latest data (null clears it). */
    fun updateUser(user: User?) {
        viewModel.applyConfig(user)
    }

    fun loadNativeAd(position: Int) {
        val adUnitId: String
        val adUnitIdHigh: String
        val isShowAd: Boolean
        val isShowAdHigh: Boolean
        // Each page with an ad slot has two unit ids and two show flags read from d_2. Position 2
        // and any other position fall to else, which passes empty ids and false flags.
        when (position) {
            0 -> {
                isShowAd = d_2.P
                isShowAdHigh = d_2.O
                adUnitId = "YOUR_ADMOB_NATIVE_UNIT_ID_0"
                adUnitIdHigh = "YOUR_ADMOB_NATIVE_UNIT_ID_0_HIGH"
            }

            1 -> {
                isShowAd = d_2.Q
                isShowAdHigh = d_2.R
                adUnitId = "YOUR_ADMOB_NATIVE_UNIT_ID_1"
                adUnitIdHigh = "YOUR_ADMOB_NATIVE_UNIT_ID_1_HIGH"
            }

            3 -> {
                isShowAd = d_2.d0
                isShowAdHigh = d_2.c0
                adUnitId = "YOUR_ADMOB_NATIVE_UNIT_ID_3"
                adUnitIdHigh = "YOUR_ADMOB_NATIVE_UNIT_ID_3_HIGH"
            }

            4 -> {
                isShowAd = d_2.i0
                isShowAdHigh = d_2.j0
                adUnitId = "YOUR_ADMOB_NATIVE_UNIT_ID_4"
                adUnitIdHigh = "YOUR_ADMOB_NATIVE_UNIT_ID_4_HIGH"
            }

            else -> {
                adUnitId = ""
                adUnitIdHigh = ""
                isShowAd = false
                isShowAdHigh = false
            }
        }
        // Both unit ids and flags go to the loader along with the ad container and its shimmer
        // placeholder.
        setupNativeLoaderAd(
            adUnitId,
            adUnitIdHigh,
            isShowAd,
            isShowAdHigh,
            binding.flAdsNative,
            binding.shimmerNativeAds.shimmerContainerNative,
            this,
            false
        )
    }

    /** The boost sheet: boost for coins (DialogButtonClickListener 1), get coins (0) or go premium (2). */
    fun showBoostDialog() {
        val dialog = ConfirmDialog(this@MainActivity)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_boost, null)
        // Each button gets its own listener carrying its action number and the shared dialog.
        listOf(R.id.text_boost to 1, R.id.text_get_coins to 0, R.id.text_premium to 2).forEach { (id, action) ->
            view.findViewById<View>(id).setOnClickListener(app.main.listeners.DialogButtonClickListener(action, dialog, this))
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Picking a mood passes the item to update and then dismisses the sheet. dismiss runs on every
     * dismissal, including after a pick or a cancel.
     */
    fun showMoodSheet(dismiss: () -> Any, update: (Any?) -> Unit) {
        val dialog = ConfirmDialog(this@MainActivity)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_mood, null)
        val rvMood = view.findViewById<RecyclerView>(R.id.rv_mood)
        val adapter = MoodAdapter(0)

        rvMood.layoutManager = LinearLayoutManager(this)
        // An empty list is shown if the moods have not been posted yet. postValue from the launch
        // in onCreate delivers them on a later main-thread pass.
        adapter.setData(moodsSource.value ?: ArrayList<app.nearby.MoodItem>())
        adapter.setOnItemClickListener {
            update(it)
            dialog.dismiss()
        }
        rvMood.adapter = adapter

        dialog.setCancelable(true)
        dialog.setContentView(view)
        // The window background is made transparent once the dialog is shown.
        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.setOnDismissListener { dismiss() }
        dialog.show()
    }

    /**
     * Hides layoutBlock, which is how both the biometric success path and the app-lock path reveal
     * the screen. It also sets the shared primary colour and applies the saved language again.
     */
    fun applyLanguage() {
        binding.layoutBlock.setVisible(false)
        val color = ContextCompat.getColor(this, R.color.primary)
        ThemeColors.primaryColor = color
        DpUtils.setLanguage(this, sharedPreferences.getString("LANGUAGE_APP", "en") ?: "en")
    }

    /**
     * "is_use_app_lock" is written as false here, so the next onResume checks the lock again.
     */
    override fun onPause() {
        super.onPause()
        sharedPreferences.edit {
            putLong("time_left", timeLeft)
            putLong("start_time", startTime)
            putBoolean("is_use_app_lock", false)
        }
    }

    override fun onResume() {
        super.onResume()
        // The lock check runs only while "is_use_app_lock" is false, which onPause always leaves
        // it as.
        if (!sharedPreferences.getBoolean("is_use_app_lock", false)) {
            if (sharedPreferences.getBoolean("is_biometric", false)) {
                binding.let { bindd ->
                    bindd.layoutBlock.setVisible(true)
                    val executor = ContextCompat.getMainExecutor(this)
                    // The callback runs on the main executor. Only success is handled, so an error
                    // or cancel leaves layoutBlock shown.
                    biometricPrompt = BiometricPrompt(this, executor,
                        object : BiometricPrompt.AuthenticationCallback() {
                            override fun onAuthenticationSucceeded(
                                result: BiometricPrompt.AuthenticationResult,
                            ) {
                                super.onAuthenticationSucceeded(result)
                                applyLanguage()
                            }
                        })
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.use_biometrics_to_unlock))
                        .setNegativeButtonText(getString(R.string.cancel))
                        .build()

                    biometricPrompt.authenticate(promptInfo)
                }
            } else {
                // With the app lock on and biometrics off, applyLanguage runs straight away
                // without any prompt.
                if (sharedPreferences.getBoolean("is_app_lock", false)) {
                    applyLanguage()
                }
            }
        }
    }

    /**
     * The wall-clock time saved under "current_time_destroy" is what onCreate subtracts from
     * timeLeft.
     */
    override fun onStop() {
        super.onStop()
        if(!wasStopped) wasStopped = true
        sharedPreferences.edit{
            putLong("time_left", timeLeft)
            putLong("current_time_destroy", System.currentTimeMillis())
        }
    }

    /**
     * The page callback and the timer are stopped before super.onDestroy(). timeLeft and the time
     * of destruction are then saved again.
     */
    override fun onDestroy() {
        binding.vp.unregisterOnPageChangeCallback(pageChangeCallback)
        cancelTimer()
        super.onDestroy()
        sharedPreferences.edit {
            putLong("time_left", timeLeft)
            putLong("current_time_destroy", System.currentTimeMillis())
        }
    }

    companion object {
        @JvmField
        val DEFAULT_POSITION = 0

        @JvmStatic
        fun MainActivity.setBoostVisible(visible: Boolean) {
            binding.headerLayout.let { header ->
                if (visible) {
                    header.imgSetting.visibility = View.GONE
                    header.tvFire.visible()
                    header.llWatchAds.gone()
                    header.tvMess.visibility = View.GONE
                    header.imgSettingProfile.visibility = View.VISIBLE
                    header.ivEye.visibility = View.VISIBLE
                } else {
                    header.imgSetting.visibility = View.VISIBLE
                    header.tvFire.gone()
                    header.llWatchAds.visible()
                    header.tvMess.visibility = View.VISIBLE
                    header.imgSettingProfile.visibility = View.GONE
                    header.ivEye.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        fun MainActivity.setLayoutVisible(visible: Boolean) {
            // GONE rather than INVISIBLE, so the header takes no space while no user is present.
            binding.headerLayout.root.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
