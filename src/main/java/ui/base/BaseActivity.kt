/*
 * Base for the app's activities: onCreate locks portrait except on Android 8.0, starts
 * ServiceControl when the app looks foreground, binds to it, applies the saved language, flags
 * call screens in MainApplication and registers with the event bus, and onDestroy undoes the flag,
 * registration and binding. Screen arguments go into the intent through putScreen and come back
 * lazily through screen. A shared AppDialog is shown and hidden through showDialog and hideDialog,
 * and it blocks back presses while it is up.
 */
package ui.base

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.events2.EventBusUtil
import connection.ServiceConnectionImpl
import dialogs.AppDialog
import org.greenrobot.eventbus.Subscribe
import me.melsavex.app.MainApplication
import me.melsavex.app.service.ServiceControl
import me.melsavex.app.ui.call.CallActivity
import me.melsavex.app.ui.videocall.VideoCallActivity
import session.BaseSession
import utils.DpUtils

abstract class BaseActivity : AppCompatActivity() {
    open fun onAfterCreate() {}

    /**
     * The getter is renamed so it does not clash with getScreen(). The value is read once, on
     * first access, from the "BaseActivityScreen" bundle extra, and it is null when that extra is
     * absent.
     */
    @get:JvmName("getScreenArgument")
    val screen: BaseViewModel? by lazy {
        intent.getBundleExtra("BaseActivityScreen")?.getParcelableCompat<BaseViewModel>("BaseActivityScreen")
    }

    /** The screen arguments this activity was started with (see [putScreen]), or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getScreen(): T? = screen as T?

    fun getIntentScreen(): BaseViewModel? = screen

    var serviceBound = false

    /**
     * The dialog is only built the first time showDialog, hideDialog or a back press touches it.
     */
    private val dialog by lazy { AppDialog(this) }

    private val listeners = mutableListOf<Any>()

    val serviceConnection = ServiceConnectionImpl(this, 2)

    var connection:BaseSession?=null

    fun showDialog() {
        if (!dialog.dialog.isShowing) dialog.dialog.show()
    }

    fun hideDialog() {
        if (dialog.dialog.isShowing) dialog.dialog.dismiss()
    }

    open override fun finish() {
        super.finish()
    }

    /**
     * A back press is swallowed while the dialog is showing.
     */
    override fun onBackPressed() {
        if (!dialog.dialog.isShowing) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is forced on every version except Android 8.0 (API 26).
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // startService runs only when ServiceControl is not already running and the app counts as
        // foreground. bindService with BIND_AUTO_CREATE runs in every case, so the service is
        // created for the binding if needed.
        if (!serviceBound) {
            val service = Intent(this, ServiceControl::class.java).apply { action = BaseSession::class.java.name }
            if (!ServiceControl.isRunning) {
                val isForeground = MainApplication.isForeground
                if (isForeground != null) {
                    if (isForeground) {
                        startService(service)
                    }
                } else {
                    // When MainApplication has no foreground state yet, the process importance
                    // from ActivityManager decides. Only IMPORTANCE_FOREGROUND or
                    // IMPORTANCE_VISIBLE count as foreground.
                    val isForegroundFallBack =
                        ActivityManager.RunningAppProcessInfo()
                            .also { ActivityManager.getMyMemoryState(it) }
                            .importance.let { importance ->
                                importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                                        importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                            }
                    if (isForegroundFallBack) {
                        startService(service)
                    }
                }
            }
            bindService(service, serviceConnection, Context.BIND_AUTO_CREATE)
        }
        // The language comes from the "hullo_share" preferences under "LANGUAGE_APP", and it is
        // "en" when unset.
        val languageCode = getSharedPreferences("hullo_share", Context.MODE_PRIVATE).getString("LANGUAGE_APP", "en")
        DpUtils.setLanguage(activity = this,languageCode = languageCode!!)
        // Call screens set isAdShowing here and clear it in onDestroy.
        if(this is CallActivity || this is VideoCallActivity) {
            MainApplication.isAdShowing = true
        }
        EventBusUtil.register(this)
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: Unit) {
    }

    override fun onDestroy() {
        if (this is CallActivity || this is VideoCallActivity) {
            MainApplication.isAdShowing = false
        }
        EventBusUtil.unregister(this)
        super.onDestroy()
        // The binding is released only if it was recorded, and then the flag is reset.
        if (serviceBound) unbindService(serviceConnection)
        serviceBound = false
    }

    /** Called once the bound ServiceControl's session is in [connection]. */
    open fun onSessionConnected() {}

    companion object {
        const val DEFAULT_FLAGS = 0

        /** Puts [screen] into [intent] where [getScreen] reads it: a bundle under "BaseActivityScreen". */
        @JvmStatic
        fun putScreen(intent: Intent, screen: BaseViewModel): Intent =
            intent.putExtra("BaseActivityScreen", Bundle().apply { putParcelable("BaseActivityScreen", screen) })
    }
}

/** Bundle.getParcelable with the typed form on API 33 and later. */
inline fun <reified T : android.os.Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, T::class.java)
    else @Suppress("DEPRECATION") getParcelable(key) as? T
