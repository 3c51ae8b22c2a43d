/*
 * Holds an ad id and whether its preload succeeded.
 */
package app.events3

data class PreloadAdEvent(
    val adId:String,
    val isSuccess:Boolean
)
