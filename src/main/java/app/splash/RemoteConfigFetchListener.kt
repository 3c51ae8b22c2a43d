/*
 * Handles the completion of a Firebase Remote Config task for the splash screen. On success it
 * copies a country string, an integer build threshold and many boolean flags from the config into
 * static fields of d_2. It then derives d_2.b from the app's version code, the country code the
 * activity reports and those two stored values, and hands control back through
 * activity.checkFirstOpen(). On failure it only logs a warning. The config reads must come before
 * the try block, because the d_2.b test reads d_2.c and d_2.d back instead of querying the config
 * again.
 */
package app.splash

import android.content.pm.PackageManager
import android.util.Log
import com.bumptech.glide.d_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import me.melsavex.app.ui.splash.SplashActivity

/**
 * Both properties come from the caller, and the listener never starts a fetch itself. It only has
 * an effect once it is attached to a remote-config task, and then it writes d_2 fields and calls
 * into activity.
 */
class RemoteConfigFetchListener(
    val remoteConfig: FirebaseRemoteConfig,
    val activity: SplashActivity
) : OnCompleteListener<Boolean> {

    /**
     * On success the reads run in source order and end in one call to activity.checkFirstOpen,
     * from either the try block or its catch. On failure no d_2 field changes and checkFirstOpen
     * is not reached from this listener.
     */
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            Log.d("ContentValues", "Config params updated: ${task.result}")

            // The country list is kept as one raw string. The test below matches the device code
            // against it by substring rather than by splitting it into entries.
            d_2.c = remoteConfig.getString("adShowCountry")
            // toInt throws NumberFormatException for any value that is not a plain integer string.
            // This call sits outside the try, which only catches NameNotFoundException, so such an
            // exception leaves onComplete before any later flag is stored and before
            // checkFirstOpen runs.
            d_2.d = remoteConfig.getString("showAdBuildNumber").toInt()
            remoteConfig.getBoolean("show_android_banner_splash")
            remoteConfig.getBoolean("show_android_banner_splash_high")
            // Most keys come in pairs, a base key and its _high variant, and a stored pair lands
            // in two adjacent d_2 fields, such as obd_1 into e and obd_1_high into f. A key with
            // no remote or default value reads as false.
            d_2.e = remoteConfig.getBoolean("show_android_banner_obd_1")
            d_2.f = remoteConfig.getBoolean("show_android_banner_obd_1_high")
            d_2.g = remoteConfig.getBoolean("show_android_banner_obd_2")
            d_2.h = remoteConfig.getBoolean("show_android_banner_obd_2_high")
            d_2.i = remoteConfig.getBoolean("show_android_banner_obd_3")
            d_2.j = remoteConfig.getBoolean("show_android_banner_obd_3_high")
            d_2.k = remoteConfig.getBoolean("show_android_banner_obd_4")
            d_2.l = remoteConfig.getBoolean("show_android_banner_obd_4_high")
            d_2.m = remoteConfig.getBoolean("show_411_eyn1_n_native")
            d_2.n = remoteConfig.getBoolean("show_411_eyn1_n_native_high")
            remoteConfig.getBoolean("show_412_eyn2_n_native")
            remoteConfig.getBoolean("show_412_eyn2_n_native_high")
            d_2.o = remoteConfig.getBoolean("show_421_eyg1_n_native")
            d_2.p = remoteConfig.getBoolean("show_421_eyg1_n_native_high")
            remoteConfig.getBoolean("show_422_eyg2_n_native")
            remoteConfig.getBoolean("show_422_eyg2_n_native_high")
            d_2.q = remoteConfig.getBoolean("show_431_eys1_n_native")
            d_2.r = remoteConfig.getBoolean("show_431_eys1_n_native_high")
            remoteConfig.getBoolean("show_432_eys2_n_native")
            remoteConfig.getBoolean("show_432_eys2_n_native_high")
            d_2.s = remoteConfig.getBoolean("show_441_eyb1_n_native")
            d_2.t = remoteConfig.getBoolean("show_441_eyb1_n_native_high")
            remoteConfig.getBoolean("show_442_eyb2_n_native")
            remoteConfig.getBoolean("show_442_eyb2_n_native_high")
            d_2.u_3 = remoteConfig.getBoolean("show_441_eyr1_n_native")
            d_2.v = remoteConfig.getBoolean("show_441_eyr1_n_native_high")
            remoteConfig.getBoolean("show_442_eyr2_n_native")
            remoteConfig.getBoolean("show_442_eyr2_n_native_high")
            d_2.w = remoteConfig.getBoolean("show_451_eyrt1_n_native")
            d_2.x_3 = remoteConfig.getBoolean("show_451_eyrt1_n_native_high")
            remoteConfig.getBoolean("show_452_eyrt2_n_native")
            remoteConfig.getBoolean("show_452_eyrt2_n_native_high")
            d_2.y = remoteConfig.getBoolean("show_461_eyi1_n_native")
            d_2.z = remoteConfig.getBoolean("show_461_eyi1_n_native_high")
            remoteConfig.getBoolean("show_462_eyi2_n_native")
            remoteConfig.getBoolean("show_462_eyi2_n_native_high")
            d_2.A = remoteConfig.getBoolean("show_511_ayd1_n_native")
            d_2.B = remoteConfig.getBoolean("show_511_ayd1_n_native_high")
            remoteConfig.getBoolean("show_512_ayd2_n_native")
            remoteConfig.getBoolean("show_512_ayd2_n_native_high")
            d_2.C = remoteConfig.getBoolean("show_521_ays1_n_native")
            d_2.D = remoteConfig.getBoolean("show_521_ays1_n_native_high")
            remoteConfig.getBoolean("show_522_ays2_n_native")
            remoteConfig.getBoolean("show_522_ays2_n_native_high")
            d_2.E = remoteConfig.getBoolean("show_531_eye1_n_native")
            d_2.F = remoteConfig.getBoolean("show_531_eye1_n_native_high")
            remoteConfig.getBoolean("show_532_eye2_n_native")
            remoteConfig.getBoolean("show_532_eye2_n_native_high")
            d_2.G = remoteConfig.getBoolean("show_541_eypt1_n_native")
            d_2.H = remoteConfig.getBoolean("show_541_eypt1_n_native_high")
            remoteConfig.getBoolean("show_542_eypt2_n_native")
            remoteConfig.getBoolean("show_542_eypt2_n_native_high")
            d_2.I = remoteConfig.getBoolean("show_551_ayal1_n_native")
            d_2.J = remoteConfig.getBoolean("show_551_ayal1_n_native_high")
            remoteConfig.getBoolean("show_552_ayal2_n_native")
            remoteConfig.getBoolean("show_552_ayal2_n_native_high")
            d_2.K = remoteConfig.getBoolean("show_android_banner_verify_account")
            d_2.L = remoteConfig.getBoolean("show_android_banner_verify_account_high")
            d_2.M = remoteConfig.getBoolean("show_android_banner_add_photo")
            d_2.N = remoteConfig.getBoolean("show_android_banner_add_photo_high")
            d_2.O = remoteConfig.getBoolean("show_android_native_explore_screen_1")
            d_2.P = remoteConfig.getBoolean("show_android_native_explore_screen_1_high")
            remoteConfig.getBoolean("show_android_native_explore_screen_2")
            remoteConfig.getBoolean("show_android_native_explore_screen_2_high")
            remoteConfig.getBoolean("show_android_native_near_by_screen_1")
            d_2.Q = remoteConfig.getBoolean("show_android_native_near_by_screen_1_high")
            remoteConfig.getBoolean("show_android_native_near_by_screen_2")
            d_2.R = remoteConfig.getBoolean("show_android_native_near_by_screen_2_high")
            d_2.S = remoteConfig.getBoolean("show_android_native_near_by_screen_3")
            d_2.T = remoteConfig.getBoolean("show_android_native_near_by_screen_3_high")
            d_2.U = remoteConfig.getBoolean("show_android_native_near_by_screen_4")
            d_2.V = remoteConfig.getBoolean("show_android_native_near_by_screen_4_high")
            d_2.W = remoteConfig.getBoolean("show_android_native_near_by_screen_5")
            d_2.X = remoteConfig.getBoolean("show_android_native_near_by_screen_5_high")
            d_2.Y = remoteConfig.getBoolean("show_android_native_near_by_screen_6")
            d_2.Z = remoteConfig.getBoolean("show_android_native_near_by_screen_6_high")
            d_2.a0_3 = remoteConfig.getBoolean("show_android_native_heart_screen_1")
            d_2.b0 = remoteConfig.getBoolean("show_android_native_heart_screen_1_high")
            d_2.c0 = remoteConfig.getBoolean("show_android_native_message_screen_1")
            d_2.d0 = remoteConfig.getBoolean("show_android_native_message_screen_1_high")
            remoteConfig.getBoolean("show_android_native_message_screen_2")
            remoteConfig.getBoolean("show_android_native_message_screen_2_high")
            remoteConfig.getBoolean("show_android_native_message_screen_3")
            remoteConfig.getBoolean("show_android_native_message_screen_3_high")
            d_2.e0 = remoteConfig.getBoolean("show_android_native_message_screen_4")
            d_2.f0 = remoteConfig.getBoolean("show_android_native_message_screen_4_high")
            d_2.g0 = remoteConfig.getBoolean("show_android_banner_message_screen_5")
            d_2.h0 = remoteConfig.getBoolean("show_android_banner_message_screen_5_high")
            remoteConfig.getBoolean("show_android_native_profile_screen_1")
            d_2.i0 = remoteConfig.getBoolean("show_android_native_profile_screen_1_high")
            d_2.j0 = remoteConfig.getBoolean("show_android_native_profile_screen_2")
            d_2.k0 = remoteConfig.getBoolean("show_android_native_profile_screen_2_high")
            remoteConfig.getBoolean("show_android_native_profile_screen_3")
            remoteConfig.getBoolean("show_android_native_profile_screen_3_high")
            d_2.l0 = remoteConfig.getBoolean("show_android_native_profile_screen_4")
            d_2.m0 = remoteConfig.getBoolean("show_android_native_profile_screen_4_high")
            d_2.n0 = remoteConfig.getBoolean("show_android_native_profile_screen_5")
            d_2.o0 = remoteConfig.getBoolean("show_android_native_profile_screen_5_high")
            d_2.p0 = remoteConfig.getBoolean("show_android_native_profile_screen_6")
            d_2.q0 = remoteConfig.getBoolean("show_android_native_profile_screen_6_high")

            try {
                // Reading the package info can throw NameNotFoundException. The catch below still
                // calls checkFirstOpen, so the splash flow goes on either way, with d_2.b left at
                // its earlier value.
                val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                // This integer build number is the value compared with showAdBuildNumber.
                val currentBuildNumber = packageInfo.versionCode
                // A null country code is replaced before the match, so the test below never
                // receives null.
                val countryCode = activity.getCountryCode() ?: ""
                val adShowCountry = d_2.c
                // Example: with versionCode 12 and showAdBuildNumber 10, the build test fails, so
                // the result falls to the country test. With adShowCountry "US,IN" and code "IN",
                // the substring match sets d_2.b to true, while code "FR" leaves it false. Because
                // the match is by substring, a code that forms part of a longer entry also counts.
                val adShowBuildNumber = d_2.d

                // Set for builds up to the configured number, an empty country list, or a listed country
                d_2.b = currentBuildNumber <= adShowBuildNumber || adShowCountry.isEmpty() || adShowCountry.contains(countryCode)
                // This call comes after d_2.b is assigned, so anything checkFirstOpen leads to
                // reads the new value.
                activity.checkFirstOpen()
            } catch (e: PackageManager.NameNotFoundException) {
                // On this path the stack trace is printed and d_2.b is not assigned.
                e.printStackTrace()
                activity.checkFirstOpen()
            }
        } else {
            // The fetch failure is only logged, under the same tag as the success message (R8
            // had inlined a tree logger here).
            Log.w("ContentValues", "Config params fetch failed", task.exception)
        }
    }
}
