/*
 * Reads a resource value from the owner's item view context: kind 0 gives a color, kind 1 a
 * dimension truncated to Int, and any other kind the dimension as getDimension returns it.
 */
package app.feed

import app.chatlist.holders.RecentChatViewHolder
import me.melsavex.app.R
import app.util.getColorCompat
import app.util.getDimension

internal class ResourceValueProvider(
    private val owner: RecentChatViewHolder,
    private val kind: Int,
) : Function0<Any> {

    override operator fun invoke(): Any {
        return when (kind) {
            0 -> getColorCompat(owner.itemView.context, R.color.color_desc_bg)
            1 -> getDimension(owner.itemView.context, R.dimen.space_above_normal).toInt()
            else -> getDimension(owner.itemView.context, R.dimen.radius_normal)
        }
    }
}
