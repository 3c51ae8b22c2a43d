/*
 * Holds an icon resource id and a text, read through icon and text.
 */
package app.subscription

internal data class Description(val ic: Int, val desc: String) {
    val icon: Int get() = ic
    val text: String get() = desc
}
