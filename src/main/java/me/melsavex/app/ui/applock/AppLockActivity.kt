/*
 * Settings screen for the app lock. On start it marks the lock as on in the "hullo_share"
 * preferences, applies the primary colour and the saved language to AppLockConfig, and shows the
 * stored biometric flag in a switch whose changes are written straight back. The change-password
 * and turn-off-passcode rows hand off to AppLockNavigationImpl. onPause reads two stored flags,
 * is_use_app_lock and is_set_app_lock, to decide whether the screen closes when it goes to the
 * background.
 */
package me.melsavex.app.ui.applock

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.lockconfig.AppLockConfig
import ui.base.BaseActivity
import databinding.ActivityAppLockBinding
import me.melsavex.app.R
import app.lockscreen.ColorConfig
import app.util.setOnClick

class AppLockActivity : BaseActivity(){
    lateinit var binding: ActivityAppLockBinding
    lateinit var sharedPreferences: SharedPreferences


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAppLockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreferences = getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
        // This is written on every creation, before anything else reads these preferences.
        with(sharedPreferences.edit()){
            putBoolean("is_app_lock", true)
            apply()
        }
        val color = ContextCompat.getColor(this, R.color.primary)
        ColorConfig.primaryColor = color
        // Falls back to "en" when no language has been saved.
        val currentLanguage = sharedPreferences.getString("LANGUAGE_APP","en")
        AppLockConfig.general(this@AppLockActivity,currentLanguage)
        val biometric = sharedPreferences.getBoolean("is_biometric",false)
        if(biometric){
            binding.swOnOff.isChecked = true
        }
        binding.imgBack.setOnClick {
            finish()
        }
        binding.textChangePassword.setOnClick {
            AppLockNavigationImpl().showChangePassword(this@AppLockActivity)
        }
        binding.textTurnOffPasscode.setOnClick {
            AppLockNavigationImpl().showTurnOffPasscode(this@AppLockActivity)
        }
        // The listener is attached after the saved value has been put into the switch, so
        // restoring that value does not write it back to the preferences.
        binding.swOnOff.setOnCheckedChangeListener { _, biometric ->
            with(sharedPreferences.edit()){
                putBoolean("is_biometric", biometric)
                apply()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The flags alternate across pauses. With is_use_app_lock false, a pause only sets it to
        // true. The next pause finds it true: if is_set_app_lock is true, that flag is cleared and
        // the screen stays; if it is false, is_use_app_lock is cleared and the screen finishes.
        val isUseAppLock = sharedPreferences.getBoolean("is_use_app_lock",false)
        if(isUseAppLock){
            val shareSetAppLock = sharedPreferences.getBoolean("is_set_app_lock",false)
            if(!shareSetAppLock){
                with(sharedPreferences.edit()){
                    putBoolean("is_use_app_lock",false)
                    apply()
                }
                finish()
                return
            }
            with(sharedPreferences.edit()){
                putBoolean("is_set_app_lock",false)
                apply()
            }
            return
        }
        with(sharedPreferences.edit()){
            putBoolean("is_use_app_lock",true)
            apply()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
