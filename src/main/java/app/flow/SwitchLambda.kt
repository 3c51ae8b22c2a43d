package app.flow

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ActivityMatchBinding
import j2.v0_2
import listing.ListingAdapter
import listing.ListingFragment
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
                val state = aux1 as t3.h_2

                (state.d as tc.j_2).k(cause)

                // Hand every element still queued to the undelivered-element callback
                while (true) {
                    // Draining stops at the first null or tc.l_2 result; each other element is
                    // passed to aux2 together with the same cause.
                    val t = (state.d as tc.j_2).i()
                    if (t is tc.l_2 || t == null)
                        break
                    (aux2 as (Any?, Throwable?) -> Unit).invoke(t, cause)
                }
            }

            1 -> {
                // Maps a back stack entry through the navigator; a null return means the entry is
                // dropped.
                val backStackEntry = p1 as j2.k_2
                var entry: j2.k_2? = backStackEntry
                val destination = backStackEntry.b as? j2.c0_2
                var mapped: j2.k_2? = null
                if (destination != null) {
                    val navigator = owner as v0_2
                    val options = aux1 as j2.k0_2?
                    e7.a_2.u(aux2)
                    val args = backStackEntry.c
                    // A null target drops the entry, a different destination gets a new entry
                    // built with the same args, and the same destination keeps the original entry.
                    val target = navigator.c(destination, args, options)
                    if (target == null) {
                        entry = null
                    } else if (target != destination) {
                        entry = navigator.b().b(target, target.d(args))
                    }
                    mapped = entry
                }
                return mapped
            }

            2 -> {
                val context = owner
                // Nothing is invoked when the context equals tc.h_2.l.
                if (context != tc.h_2.l) {
                    val function = (aux1 as tc.f_2).b
                    val uCompletion = aux2 as yc.h_2
                    hi.b_2.c(function, context, (uCompletion as yc.g_2).a)
                }
            }

            3 -> hi.b_2.c(owner as (Throwable) -> Unit, aux1, aux2 as CoroutineContext)

            4 -> {
                // A null list hides the whole root view instead of showing an empty list.
                val list = p1 as ArrayList<*>?
                val binding = aux1 as ActivityMatchBinding
                if (list != null) {
                    val fragment: Fragment = owner as ListingFragment
                    val manager = LinearLayoutManager(fragment.requireContext())
                    (binding.progress as RecyclerView).layoutManager = manager
                    val adapter = aux2 as ListingAdapter
                    adapter.setItems(list)
                    // The adapter gets its items before it is attached to the RecyclerView.
                    adapter.host = fragment
                    (binding.progress as RecyclerView).adapter = adapter
                } else {
                    val view: View = binding.root
                    view.goneOrVisible(false)
                }
            }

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
}
