package me.melsavex.app.ui.splash

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import ui.base.BaseActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.databinding.AdsRowBinding
import extensions.WindowInsetsListener
import kotlinx.coroutines.launch
import language.setLocale
import me.melsavex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.splash.RemoteConfigFetchListener
import app.splash.SplashRouteCoroutine
import app.login.LoginViewModel
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity : BaseActivity() {

    lateinit var sharedPreferences: SharedPreferences
    val viewModel: Lazy<LoginViewModel> = viewModel()

    private lateinit var binding: AdsRowBinding
    private val isNavigating = AtomicBoolean(false)
    var deepLinkId: String = ""

    /** A deep-link task waiting for the main screen; routing runs it instead of the splash delay. */
    var pendingDynamicLinkDataTask: PendingTask? = null

    fun interface PendingTask {
        fun execute()
    }


    /**
     * Country code is taken from the default locale first, then from the network country ISO, then
     * from the first configuration locale; each later step runs only while the result is still
     * null or empty.
     */
    fun getCountryCode(): String? {
        var countryDetector: String? = null

        // Try to get the locale
        val locale = Locale.getDefault().country
        if (!locale.isNullOrEmpty()) {
            countryDetector = locale
        }

        // If locale is not helpful, try to use TelephonyManager
        if (countryDetector.isNullOrEmpty()) {
            // Returns null outright when no TelephonyManager is available, so the
            // configuration-locale fallback is skipped in that case.
            val tm = this.getSystemService(TELEPHONY_SERVICE) as? TelephonyManager ?: return null
            val countryIso: String? = tm.networkCountryIso
            if (countryIso != null && countryIso.isNotEmpty()) {
                // Network ISO codes are lower case, so they are upper-cased to match the locale
                // form.
                countryDetector = countryIso.uppercase()
            }
        }

        // If both methods fail, fallback to system's default locale
        if (countryDetector.isNullOrEmpty()) {
            val countryLocale: Locale = resources.configuration.locales[0]
            val country: String? = countryLocale.country
            // Can still return an empty string when the first configuration locale has no country.
            countryDetector = country?.uppercase()
        }
        return countryDetector
    }


    fun checkFirstOpen() {
        var rootId = false
        // A missing key reads as false, so a fresh install passes false to the routing step.
        rootId = sharedPreferences.getBoolean("is_first_open", false)

        lifecycleScope.launch {  SplashRouteCoroutine(rootId,this@SplashActivity)}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AdsRowBinding.inflate(layoutInflater, null)
        // Runs before the layout is set so deepLinkId is filled before any later routing reads it.
        handleDeepLink(intent)
        // Hide the status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.hide(android.view.WindowInsets.Type.statusBars())
            window.decorView.windowInsetsController?.hide(android.view.WindowInsets.Type.navigationBars())
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        binding.root.setOnApplyWindowInsetsListener(WindowInsetsListener(this))
        setContentView(binding.root)

        // Must be assigned before checkFirstOpen runs, since that reads the lateinit field and
        // would throw if it were uninitialised.
        sharedPreferences = getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Defaults are set before fetchAndActivate so values stay readable while the fetch is
        // pending or if it fails.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigFetchListener(remoteConfig, this))
        var savedLanguage=sharedPreferences.getString("LANGUAGE_APP", "en")
        savedLanguage = savedLanguage ?: "en"
        // The language key falls back to "en" when it has never been saved.
        setLocale(this,savedLanguage!!)
    }
    private fun handleDeepLink(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            val data: Uri? = intent.data
            val scheme = intent.scheme

            if (scheme in listOf("http", "https")) {
                // Only http and https VIEW intents set the id; the last path segment is used, or
                // an empty string when the URI has no segments.
                deepLinkId = data?.lastPathSegment ?: ""
            }
        }
    }
}
