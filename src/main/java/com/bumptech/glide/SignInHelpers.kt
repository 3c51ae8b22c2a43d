package com.bumptech.glide

import android.app.Activity
import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/*
 * The sign-in screens' names for d_2's navigation, main-screen and toast helpers.
 */

/** Navigates along [directions] only when the current destination has the action (d_2.r0). */
fun NavController.navigateSafely(directions: NavDirections) = d_2.r0(this, directions)

/** Opens the main screen as a new task; a non-empty [uid] opens that profile there (d_2.d0). */
fun Activity.showMessage(uid: String) = d_2.d0(this, uid)

/** A short toast (d_2.w0). */
fun Context.showToastMsg(message: String) = d_2.w0(this, message)
