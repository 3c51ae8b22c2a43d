package com.bumptech.glide

/**
 * The app's shared utility object, read under its merged name by the screens: the Remote Config
 * ad flags that the splash fills (RemoteConfigFetchListener), and the helpers the screens call to
 * launch work, show messages and open the next screen.
 */
object d_2 {
    /** Ads are shown: build at or below [d], or the country listed in [c] (set by the splash). */
    @JvmField var b = false
    /** Remote Config "adShowCountry". */
    @JvmField var c = ""
    /** Remote Config "showAdBuildNumber". */
    @JvmField var d = 0
    /** Remote Config "show_android_banner_obd_1". */
    @JvmField var e = false
    /** Remote Config "show_android_banner_obd_1_high". */
    @JvmField var f = false
    /** Remote Config "show_android_banner_obd_2". */
    @JvmField var g = false
    /** Remote Config "show_android_banner_obd_2_high". */
    @JvmField var h = false
    /** Remote Config "show_android_banner_obd_3". */
    @JvmField var i = false
    /** Remote Config "show_android_banner_obd_3_high". */
    @JvmField var j = false
    /** Remote Config "show_android_banner_obd_4". */
    @JvmField var k = false
    /** Remote Config "show_android_banner_obd_4_high". */
    @JvmField var l = false
    /** Remote Config "show_411_eyn1_n_native". */
    @JvmField var m = false
    /** Remote Config "show_411_eyn1_n_native_high". */
    @JvmField var n = false
    /** Remote Config "show_421_eyg1_n_native". */
    @JvmField var o = false
    /** Remote Config "show_421_eyg1_n_native_high". */
    @JvmField var p = false
    /** Remote Config "show_431_eys1_n_native". */
    @JvmField var q = false
    /** Remote Config "show_431_eys1_n_native_high". */
    @JvmField var r = false
    /** Remote Config "show_441_eyb1_n_native". */
    @JvmField var s = false
    /** Remote Config "show_441_eyb1_n_native_high". */
    @JvmField var t = false
    /** Remote Config "show_441_eyr1_n_native". */
    @JvmField var u_3 = false
    /** Remote Config "show_441_eyr1_n_native_high". */
    @JvmField var v = false
    /** Remote Config "show_451_eyrt1_n_native". */
    @JvmField var w = false
    /** Remote Config "show_451_eyrt1_n_native_high". */
    @JvmField var x_3 = false
    /** Remote Config "show_461_eyi1_n_native". */
    @JvmField var y = false
    /** Remote Config "show_461_eyi1_n_native_high". */
    @JvmField var z = false
    /** Remote Config "show_511_ayd1_n_native". */
    @JvmField var A = false
    /** Remote Config "show_511_ayd1_n_native_high". */
    @JvmField var B = false
    /** Remote Config "show_521_ays1_n_native". */
    @JvmField var C = false
    /** Remote Config "show_521_ays1_n_native_high". */
    @JvmField var D = false
    /** Remote Config "show_531_eye1_n_native". */
    @JvmField var E = false
    /** Remote Config "show_531_eye1_n_native_high". */
    @JvmField var F = false
    /** Remote Config "show_541_eypt1_n_native". */
    @JvmField var G = false
    /** Remote Config "show_541_eypt1_n_native_high". */
    @JvmField var H = false
    /** Remote Config "show_551_ayal1_n_native". */
    @JvmField var I = false
    /** Remote Config "show_551_ayal1_n_native_high". */
    @JvmField var J = false
    /** Remote Config "show_android_banner_verify_account". */
    @JvmField var K = false
    /** Remote Config "show_android_banner_verify_account_high". */
    @JvmField var L = false
    /** Remote Config "show_android_banner_add_photo". */
    @JvmField var M = false
    /** Remote Config "show_android_banner_add_photo_high". */
    @JvmField var N = false
    /** Remote Config "show_android_native_explore_screen_1". */
    @JvmField var O = false
    /** Remote Config "show_android_native_explore_screen_1_high". */
    @JvmField var P = false
    /** Remote Config "show_android_native_near_by_screen_1_high". */
    @JvmField var Q = false
    /** Remote Config "show_android_native_near_by_screen_2_high". */
    @JvmField var R = false
    /** Remote Config "show_android_native_near_by_screen_3". */
    @JvmField var S = false
    /** Remote Config "show_android_native_near_by_screen_3_high". */
    @JvmField var T = false
    /** Remote Config "show_android_native_near_by_screen_4". */
    @JvmField var U = false
    /** Remote Config "show_android_native_near_by_screen_4_high". */
    @JvmField var V = false
    /** Remote Config "show_android_native_near_by_screen_5". */
    @JvmField var W = false
    /** Remote Config "show_android_native_near_by_screen_5_high". */
    @JvmField var X = false
    /** Remote Config "show_android_native_near_by_screen_6". */
    @JvmField var Y = false
    /** Remote Config "show_android_native_near_by_screen_6_high". */
    @JvmField var Z = false
    /** Remote Config "show_android_native_heart_screen_1". */
    @JvmField var a0_3 = false
    /** Remote Config "show_android_native_heart_screen_1_high". */
    @JvmField var b0 = false
    /** Remote Config "show_android_native_message_screen_1". */
    @JvmField var c0 = false
    /** Remote Config "show_android_native_message_screen_1_high". */
    @JvmField var d0 = false
    /** Remote Config "show_android_native_message_screen_4". */
    @JvmField var e0 = false
    /** Remote Config "show_android_native_message_screen_4_high". */
    @JvmField var f0 = false
    /** Remote Config "show_android_banner_message_screen_5". */
    @JvmField var g0 = false
    /** Remote Config "show_android_banner_message_screen_5_high". */
    @JvmField var h0 = false
    /** Remote Config "show_android_native_profile_screen_1_high". */
    @JvmField var i0 = false
    /** Remote Config "show_android_native_profile_screen_2". */
    @JvmField var j0 = false
    /** Remote Config "show_android_native_profile_screen_2_high". */
    @JvmField var k0 = false
    /** Remote Config "show_android_native_profile_screen_4". */
    @JvmField var l0 = false
    /** Remote Config "show_android_native_profile_screen_4_high". */
    @JvmField var m0 = false
    /** Remote Config "show_android_native_profile_screen_5". */
    @JvmField var n0 = false
    /** Remote Config "show_android_native_profile_screen_5_high". */
    @JvmField var o0 = false
    /** Remote Config "show_android_native_profile_screen_6". */
    @JvmField var p0 = false
    /** Remote Config "show_android_native_profile_screen_6_high". */
    @JvmField var q0 = false

    // --- start: coroutines, messages, sign-in and main screen ---

    // --- main shell, explore, match, feed ---

    // --- chat and calls ---

    // --- profile, settings, nearby ---

    // --- coins, premium, sale-off, mate ---

    // --- flows and shared dialogs ---

    // explore: image viewer, confirmation dialog

    /**
     * Opens the full-screen photo viewer (ImageDetailActivity) on listUrl, showing the image at
     * index first.
     */
    @JvmStatic
    fun a0(context: android.content.Context, listUrl: List<String>, index: Int) {
        val intent = android.content.Intent(context, me.melsavex.app.ui.imagedetail.ImageDetailActivity::class.java)
        val screen = android.os.Bundle()
        screen.putParcelable("BaseActivityScreen", app.imageviewer.ImageUrlList(listUrl, index))
        intent.putExtra("BaseActivityScreen", screen)
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Asks for confirmation: title, desc and a button labelled action that runs callback; the
     * cancel button only closes the dialog.
     */
    @JvmStatic
    fun u0(
        context: android.content.Context,
        title: String,
        desc: String,
        action: String,
        callback: () -> Any?,
    ) {
        android.app.AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(desc)
            .setPositiveButton(action) { dialog, _ ->
                dialog.dismiss()
                callback()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
