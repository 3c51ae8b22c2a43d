package com.bumptech.glide

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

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

    /**
     * kotlinx `launch` in R8's `launch$default` form: bit 1 of [mask] means [context] was left out
     * (then the scope's own context is used); the start is always the default one.
     */
    @JvmStatic
    fun N(
        scope: kotlinx.coroutines.CoroutineScope,
        context: kotlin.coroutines.CoroutineContext?,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
        mask: Int,
    ): kotlinx.coroutines.Job {
        // Bit 1 set, or a null context, both give EmptyCoroutineContext, so the scope's own
        // dispatcher and job apply. Example: mask 3 (the short form) has bit 1 set, so any context
        // passed is ignored. Mask 0 with a non-null context uses that context.
        val ctx = if (mask and 1 != 0 || context == null) kotlin.coroutines.EmptyCoroutineContext else context
        // The job is a child of the scope's job. Cancelling the scope (for viewModelScope,
        // clearing the view model) cancels it.
        return scope.launch(ctx, kotlinx.coroutines.CoroutineStart.DEFAULT, block)
    }

    /** kotlinx `launch` with the default context and start: `N(scope) { ... }`. */
    @JvmStatic
    fun N(
        scope: kotlinx.coroutines.CoroutineScope,
        block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit,
    ): kotlinx.coroutines.Job = N(scope, null, block, 3)

    /** The view model's `viewModelScope`. */
    @JvmStatic
    fun D(viewModel: androidx.lifecycle.ViewModel): kotlinx.coroutines.CoroutineScope =
        viewModel.viewModelScope

    /** A short toast; nothing is shown for a null or empty message. */
    @JvmStatic
    fun w0(context: android.content.Context, message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * Navigates along [directions]; a navigation the current destination does not know (a double
     * tap whose first tap already moved on) is dropped instead of throwing.
     */
    @JvmStatic
    fun r0(navController: androidx.navigation.NavController, directions: androidx.navigation.NavDirections) {
        try {
            // navigate throws IllegalArgumentException when the current destination knows neither
            // the action nor its target.
            navController.navigate(directions)
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is caught. Any other exception from navigate still
            // reaches the caller.
            android.util.Log.w("d_2", "navigation dropped: ${e.message}")
        }
    }

    /**
     * Opens the sign-in screen (LoginControlActivity) as a new task, handing it its screen
     * arguments: [showAd] (an interstitial is shown on arrival) and [fromOnboarding]. R8's default
     * [mask]: bit 2 = showAd left out, bit 4 = fromOnboarding left out (both default to false).
     */
    @JvmStatic
    fun c0(activity: android.app.Activity, showAd: Boolean, fromOnboarding: Boolean, mask: Int) {
        // Example: mask 6 (bits 2 and 4) gives FlagsParcelable(false, false) whatever was passed.
        // Mask 0 keeps both arguments.
        val state = app.login.FlagsParcelable(
            if (mask and 2 != 0) false else showAd,
            if (mask and 4 != 0) false else fromOnboarding,
        )
        // NEW_TASK with CLEAR_TASK removes every activity of the existing task, so Back from
        // sign-in does not return to the caller.
        val intent = android.content.Intent(activity, me.melsavex.app.ui.loginRegister.LoginControlActivity::class.java)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The arguments must be on the intent before startActivity, because the new screen reads
        // them from its intent.
        ui.base.BaseActivity.putScreen(intent, state)
        activity.startActivity(intent)
    }

    /**
     * Opens the main screen as a new task. A non-empty [uid] (a deep-linked profile) travels as its
     * screen argument, and MainActivity then opens that profile.
     */
    @JvmStatic
    fun d0(activity: android.app.Activity, uid: String?) {
        val intent = android.content.Intent(activity, me.melsavex.app.ui.main.MainActivity::class.java)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // A null uid travels as an empty string, which opens no profile.
        ui.base.BaseActivity.putScreen(intent, app.main.listeners.IntentScreen(uid ?: ""))
        activity.startActivity(intent)
    }

    // --- main shell, explore, match, feed ---

    /** Puts [screen] under the "BaseActivityScreen" key, where BaseActivity reads it back. */
    private fun android.content.Intent.withScreen(screen: ui.base.BaseViewModel): android.content.Intent =
        putExtra("BaseActivityScreen", android.os.Bundle().apply { putParcelable("BaseActivityScreen", screen) })

    /**
     * Get coins: opens the coin store. Named by class name, so this compiles while the store's
     * screen (IapActivity) is not yet in the build.
     */
    @JvmStatic
    fun b0(context: android.content.Context) {
        // The class name is only resolved at start. If no such activity is declared, startActivity
        // throws ActivityNotFoundException.
        context.startActivity(android.content.Intent().setClassName(context, "me.melsavex.app.ui.iap.IapActivity"))
    }

    /** Premium upsell: opens the subscription screen. */
    @JvmStatic
    fun f0(context: android.content.Context) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so the context must be an activity.
        context.startActivity(android.content.Intent(context, me.melsavex.app.ui.subscription.SubscriptionActivity::class.java))
    }

    /** Free coins: opens the free-coin (rewarded ads) screen. */
    @JvmStatic
    fun Z(context: android.content.Context) {
        // Same rule as above: call this with an activity context.
        context.startActivity(android.content.Intent(context, me.melsavex.app.ui.freecoin.FreeCoinActivity::class.java))
    }

    /** The sale-off screen's intent; a null remaining time lets the screen start a fresh offer. */
    @JvmStatic
    fun y(context: android.content.Context, millisRemainingTime: Long?): android.content.Intent =
        android.content.Intent(context, me.melsavex.app.ui.saleoff.SaleOffActivity::class.java)
            .withScreen(app.saleoff.SaleOffScreen(millisRemainingTime))

    /**
     * Out-of-coins dialog: the positive button runs [onGetCoins], closing it any other way runs
     * [onDismiss].
     */
    @JvmStatic
    fun v0(context: android.content.Context, onGetCoins: () -> Any?, onDismiss: () -> Any?) {
        // Lets the dismiss listener tell the positive button from every other way of closing.
        var confirmed = false
        // Cancel, Back and a touch outside all end in the dismiss listener with confirmed still
        // false, so each of them runs onDismiss.
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setTitle(me.melsavex.app.R.string.out_of_coins_title)
            .setMessage(me.melsavex.app.R.string.out_of_coins_message)
            .setPositiveButton(me.melsavex.app.R.string.get_coins) { _, _ ->
                confirmed = true
                // The dialog dismisses itself after this click. Because confirmed is already true,
                // onDismiss does not run as well.
                onGetCoins()
            }
            .setNegativeButton(me.melsavex.app.R.string.cancel, null)
            .setOnDismissListener { if (!confirmed) onDismiss() }
            .show()
    }

    /** Opens the mate screen for a matched user (MateActivity reads these extras). */
    @JvmStatic
    fun X(context: android.content.Context, mateUid: String, mateName: String, mateAvatar: String, userAvatar: String) {
        // MateActivity reads these extras by these exact keys, so a key renamed here must be
        // renamed there too.
        context.startActivity(
            android.content.Intent(context, me.melsavex.app.ui.mate.MateActivity::class.java)
                .putExtra("mate_uid", mateUid)
                .putExtra("mate_name", mateName)
                .putExtra("mate_avatar", mateAvatar)
                .putExtra("user_avatar", userAvatar)
        )
    }

    /** Like [X], with the match percent and whether the match was paid with coins. */
    @JvmStatic
    fun e0(
        context: android.content.Context, mateUid: String?, mateName: String?, mateAvatar: String?,
        userAvatar: String?, percent: String?, useCoin: Boolean,
    ) {
        // Null strings are put as null extras, so getStringExtra returns null for them. No default
        // is substituted.
        context.startActivity(
            android.content.Intent(context, me.melsavex.app.ui.mate.MateActivity::class.java)
                .putExtra("mate_uid", mateUid)
                .putExtra("mate_name", mateName)
                .putExtra("mate_avatar", mateAvatar)
                .putExtra("user_avatar", userAvatar)
                .putExtra("mate_percent", percent)
                .putExtra("USE_COIN", useCoin)
        )
    }

    /** Opens one explore profile in its own screen (ExplodeActivity reads the ScreenParams). */
    @JvmStatic
    fun Y(context: android.content.Context, args: app.explore.ExploreArgs, explore: me.melsavex.common.model.main.Explore, animated: Boolean) {
        // Both true arguments are the same on every call; only animated varies.
        context.startActivity(
            android.content.Intent(context, me.melsavex.app.ui.explode.ExplodeActivity::class.java)
                .withScreen(app.screen.args.ScreenParams(args, explore, true, true, animated))
        )
    }

    // --- chat and calls ---

    /**
     * Opens the chat (ChatActivity) with the peer uid, shown by name and avatar, in group groupId;
     * note, when given, is a text to share into the chat.
     */
    @JvmStatic
    fun W(context: android.content.Context, uid: String, name: String, avatar: String, groupId: String, note: String?) {
        // A null note travels as null, meaning there is nothing to share into the chat.
        context.startActivity(
            android.content.Intent(context, me.melsavex.app.ui.chat.ChatActivity::class.java)
                .withScreen(app.chat.GroupPeer(uid, name, avatar, groupId, note))
        )
    }

    /**
     * Starts a voice call (CallActivity) on channelId with the peer shown by name and avatar; the
     * peer's id goes as the call's note, which asks the token for that receiver.
     */
    @JvmStatic
    fun V(context: android.content.Context, channelId: String, name: String, avatar: String, peerId: String?) {
        // Every voice call screen starts in CallState.CONNECTING.
        context.startActivity(
            android.content.Intent(context, me.melsavex.app.ui.call.CallActivity::class.java)
                .withScreen(app.call.CallInfo(channelId, name, avatar, peerId, app.call.CallState.CONNECTING))
        )
    }

    /** Starts a video call (VideoCallActivity) on channelId with the peer peerId. */
    @JvmStatic
    fun g0(context: android.content.Context, channelId: String, peerId: String?) {
        // Every video call screen also starts in CallState.CONNECTING.
        context.startActivity(
            android.content.Intent(context, me.melsavex.app.ui.videocall.VideoCallActivity::class.java)
                .withScreen(app.videocall.ui.ChannelInfo(channelId, peerId, app.call.CallState.CONNECTING))
        )
    }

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
        // Same layout as withScreen: a Bundle under "BaseActivityScreen", holding the parcelable
        // under that key again.
        val screen = android.os.Bundle()
        // index is passed unchecked and should fall within listUrl. Example: index 2 of three urls
        // shows the third image first.
        screen.putParcelable("BaseActivityScreen", app.imageviewer.ImageUrlList(listUrl, index))
        intent.putExtra("BaseActivityScreen", screen)
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws.
        // An activity context keeps the viewer in the caller's task.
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
                // The dialog is dismissed before callback runs, so a callback that opens another
                // dialog or screen does not leave this one showing.
                callback()
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
