/*
 * Used as a no-argument function for MatchActivity, it builds one of two objects chosen by index.
 */
package match

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import me.melsavex.app.ui.match.MatchActivity
import me.melsavex.customlibs.cardstackview.CardStackLayoutManager

class MatchFactory(private val activity: MatchActivity, private val index: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            // Index 0 gives the card adapter, and any other index gives the card stack layout
            // manager.
            0 -> return CardAdapter(activity)
            else -> return CardStackLayoutManager(activity, activity).apply {
                // Vertical scrolling is turned off for the card stack.
                setCanScrollVertical(false)
            }
        }
    }
}
