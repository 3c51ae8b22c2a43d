/*
 * Turns a tap into a reaction message: the action number picks a string resource (0 wave, 1 love,
 * 2 heart, anything else emotion) and sends its text through the holder's callback.
 */
package app.match.card

import android.view.View

import me.melsavex.app.R

class ReactionClickListener(
    private val holder: ReactionViewHolder,
    private val action: Int,
    ) : View.OnClickListener {
    override fun onClick(view: View?) {

        // The text is resolved from the item view's context at click time, so the string sent
        // follows the current resources.
        when(action){
            0 -> holder.callBack.sendReaction(holder.itemView.context.getString(R.string.txt_wave))
            1 -> holder.callBack.sendReaction(holder.itemView.context.getString(R.string.txt_love))
            2-> holder.callBack.sendReaction(holder.itemView.context.getString(R.string.txt_heart))

            else -> holder.callBack.sendReaction(holder.itemView.context.getString(R.string.txt_emotion))


        }
    }
}
