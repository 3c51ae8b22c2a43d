package app.flow

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import kotlinx.coroutines.handleCoroutineException
import markers.Sentinels
import me.melsavex.app.ui.match.MatchActivity
import me.melsavex.common.model.main.Explore
import app.util.goneOrVisible
import kotlin.coroutines.CoroutineContext

/**
 * Single function object whose behaviour is picked by kind; owner, aux1 and aux2 are cast to a
 * different type in each branch, so the arguments must match the kind they are built with.
 */
class SwitchLambda(
    private val owner: Any?,
    private val aux1: Any?,
    private val aux2: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val cause = p1 as Throwable?
                (owner as (Throwable?) -> Unit).invoke(cause)
                // The user callback runs before the queue is closed, so it sees the cause first.
                val state = aux1 as ChannelOwner

                state.channel.close(cause)

                // Hand every element still queued to the undelivered-element callback
                while (true) {
                    // Draining stops at the first empty or closed result; each other element is
                    // passed to aux2 together with the same cause.
                    val t = state.channel.tryReceive().getOrNull()
                    if (t == null)
                        break
                    (aux2 as (Any?, Throwable?) -> Unit).invoke(t, cause)
                }
            }

            1 -> {
                // Maps a back stack entry through the navigator; a null return means the entry is
                // dropped.
                val backStackEntry = p1 as NavBackStackEntry
                var entry: NavBackStackEntry? = backStackEntry
                val destination = backStackEntry.destination as? NavDestination
                var mapped: NavBackStackEntry? = null
                if (destination != null) {
                    val navigator = owner as NavigatorHost
                    val options = aux1 as NavOptions?
                    val args = backStackEntry.arguments
                    // A null target drops the entry, a different destination gets a new entry
                    // built with the same args, and the same destination keeps the original entry.
                    val target = navigator.navigate(destination, args, options)
                    if (target == null) {
                        entry = null
                    } else if (target != destination) {
                        entry = navigator.createBackStackEntry(target, target.addInDefaultArgs(args))
                    }
                    mapped = entry
                }
                return mapped
            }

            2 -> {
                val element = owner
                // Nothing is invoked for the closed-channel marker, which is no element.
                if (element !== Sentinels.CHANNEL_CLOSED) {
                    val function = (aux1 as UndeliveredHandlerOwner).onUndeliveredElement
                    val uCompletion = aux2 as ContextOwner
                    callUndeliveredElement(function, element, uCompletion.context)
                }
            }

            3 -> callUndeliveredElement(owner as (Any?) -> Unit, aux1, aux2 as CoroutineContext)

            // Kind 4 (a listing screen's list) is left out: nothing constructs it and its listing
            // types exist nowhere.
            else -> {
                val groupId = p1 as String
                // An empty group id does nothing, so the activity stays open.
                if (groupId.isNotEmpty()) {
                    val activity = owner as MatchActivity
                    val explore = aux1 as Explore
                    com.bumptech.glide.d_2.W(
                        activity, explore.uid, explore.name, explore.photo, groupId,
                        aux2 as String?
                    )
                    // Finishing only after the call means the screen closes only when a group id
                    // was given.
                    activity.finish()
                }
            }
        }
        return Unit
    }

    /**
     * Hands an element that was never delivered to its channel's handler; a failure of the handler
     * goes to the coroutine context's exception handling.
     */
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    private fun callUndeliveredElement(function: (Any?) -> Unit, element: Any?, context: CoroutineContext) {
        try {
            function(element)
        } catch (e: Throwable) {
            handleCoroutineException(context, e)
        }
    }
}
