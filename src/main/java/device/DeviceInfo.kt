package device

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

/** This device's name as sent to the backend with sign-in and sign-out ("device_name"). */
fun deviceId(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

/** This device's id as sent to the backend with sign-in and sign-out ("device_uid"): ANDROID_ID, or "" if there is none. */
val Context.deviceIdExt: String
    /**
     * The suppression covers lint's HardwareIds warning on reading ANDROID_ID. The id is shared by
     * every device of one make and model.
     */
    @SuppressLint("HardwareIds")
    get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
