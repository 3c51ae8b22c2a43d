package app.util

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/*
 * Colour, dimension and drawable lookups in the forms that screens call them.
 */

fun Context.colorOf(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.dimension(dimenRes: Int): Float = resources.getDimension(dimenRes)

/**
 * Same lookup as dimension; getDimension returns pixels for the current display, scaled from the
 * resource's dp or sp.
 */
fun Context.getDimen(dimenRes: Int): Float = resources.getDimension(dimenRes)

/** A drawable filled with the given colour (a colour value, not a resource). */
fun Context.colorDrawable(color: Int): Drawable = ColorDrawable(color)

/**
 * Top-level forms of the extensions above, callable without a receiver.
 */
fun getColorCompat(context: Context, colorRes: Int): Int = context.colorOf(colorRes)

fun getDimension(context: Context, dimenRes: Int): Float = context.dimension(dimenRes)

object ResourceUtils {
    fun colorOf(context: Context, colorRes: Int): Int = context.colorOf(colorRes)

    fun dimensionOf(context: Context, dimenRes: Int): Float = context.dimension(dimenRes)

    // Nullable because ContextCompat.getDrawable can return null.
    fun getDrawable(context: Context, drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
