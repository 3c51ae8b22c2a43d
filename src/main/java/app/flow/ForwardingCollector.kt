/*
 * Routes each emitted value to a target chosen by kind. emit casts the value and either handles it
 * inline or passes it on: lists go to onConversationsChanged and users go to onUserChanged, each
 * of which switches on kind again. Kind 0 unwraps DataStore state for a downstream collector and
 * kind 1 forwards into a send channel. The remaining kinds set view model state, load an image or
 * schedule a rewarded ad. Value and target types are fixed by kind, and a mismatch fails with
 * ClassCastException.
 */
package app.flow

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.material.imageview.ShapeableImageView
import com.bumptech.glide.load.resource.bitmap.CircleCrop as PhotoTransformation
import kotlinx.coroutines.flow.FlowCollector
import app.main.MainViewModel
import app.main.listeners.DailyRewardAdCallback as RewardedAdLoadCallback
import markers.Sentinels
import me.melsavex.app.ui.main.MainActivity
import me.melsavex.common.table.Conversation
import me.melsavex.common.table.User
import me.melsavex.common.table.isPremium
import app.nearby.MoodViewModel
import kotlinx.coroutines.channels.SendChannel as SendScope
import app.feed.PulsatorViewHolder
import app.purchase.PurchaseViewModel
import app.subscription.PurchaseViewModel as PurchaseListViewModel
import utils.ActionCounter
import wholiked.WhoLikedViewModel
import java.util.concurrent.TimeUnit

class ForwardingCollector(val target: Any?, val kind: Int) : FlowCollector<Any?> {

    /**
     * Kinds not named here, such as 7 or 9 and up, fall to the else branch and are handled as
     * users for WhoLikedViewModel.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Unwraps the store state, rethrowing any stored failure
                val state = value as StoreState
                when (state) {
                    is ErrorState -> throw state.error
                    is TerminalState -> throw state.error
                    // Only StoreData reaches the downstream. UninitializedState is reported as an
                    // internal error, and any other state as an unmatched branch.
                    !is StoreData -> {
                        if (state !is UninitializedState) throw NoWhenBranchMatchedException()
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    else -> {
                        val downstream = target as FlowCollector<Any?>
                        downstream.emit((state as StoreData).value)
                    }
                }
            }
            1 -> {
                val v = value
                val scope = target as SendScope<Any?>
                // A null value is sent as Sentinels.NULL_VALUE, so the channel carries a non-null
                // marker in its place.
                scope.send(if (v == null) Sentinels.NULL_VALUE else v)
            }
            2 -> onConversationsChanged(value as List<*>)
            3 -> {
                val count = (value as Number).toInt()
                // Counts from 3 upward act, and 0 to 2 do nothing.
                if (count != 0 && count >= 3) {
                    val activity = target as MainActivity
                    // This branch only sets the flag, so once an ad is requested, later emissions
                    // skip the load.
                    if (!activity.rewardedAdRequested) {
                        val lastCheckTime = activity.sharedPreferences.getLong("last_check_time", 0L)
                        val currentTime = System.currentTimeMillis()
                        // Loads a rewarded ad at most once every two hours
                        if ((currentTime - lastCheckTime) >= TimeUnit.HOURS.toMillis(2L)) {
                            // The time and the counter are reset before the load, so even a failed
                            // load waits another two hours.
                            val editor = activity.sharedPreferences.edit()
                            editor.putLong("last_check_time", System.currentTimeMillis())
                            editor.apply()
                            ActionCounter.setCount(0)
                            val adRequest = AdManagerAdRequest.Builder().build()
                            activity.rewardedAdRequested = true
                            RewardedInterstitialAd.load(
                                activity,
                                "ca-app-pub-0000000000000000/0000000000",
                                adRequest,
                                RewardedAdLoadCallback(activity)
                            )
                        }
                    }
                }
            }
            4 -> {
                // A null pair is ignored. The profile is reloaded only when the pair's first
                // element equals the current profile value.
                val observedProfile = value as Pair<*, *>?
                if (observedProfile != null) {
                    val viewModel = target as MainViewModel
                    if (observedProfile.first == viewModel.profile.value) {
                        viewModel.getProfile("observe")
                    }
                }
            }
            5 -> onUserChanged(value as User?)
            6 -> onUserChanged(value as User?)
            8 -> onConversationsChanged(value as List<*>)
            else -> onUserChanged(value as User?)
        }
    }

    /**
     * Shared handler for list emissions; kind 2 feeds a purchase view model, and any other kind the
     * purchase list. (Kind 7, which removed the users of a conversation list from a nearby list
     * through types that exist nowhere, is left out: nothing constructs it.)
     */
    suspend fun onConversationsChanged(value: List<*>): Any {
        // Kind 8 from emit reaches the else branch, and Unit is returned in both cases.
        when (kind) {
            2 -> {
                val viewModel = target as PurchaseViewModel
                viewModel.mutableItems.value = value
            }
            else -> {
                val viewModel = target as PurchaseListViewModel
                viewModel.purchasesData.value = value
            }
        }
        return Unit
    }

    fun onUserChanged(value: User?): Any {
        when (kind) {
            5 -> {
                // A null user leaves the photo view unchanged.
                if (value == null) return Unit
                val holder = target as PulsatorViewHolder
                holder.requestManager()
                    .load(value.photo)
                    .transform(PhotoTransformation())
                    .into(holder.binding.photoView as ShapeableImageView)
            }
            6 -> {
                if (value == null) return Unit
                val viewModel = target as MoodViewModel
                viewModel.mutableEvents.postValue(value)
            }
            else -> {
                val viewModel = target as WhoLikedViewModel
                // A null user counts as not premium.
                viewModel.mutableState.value = if (value != null) isPremium(value) else false
            }
        }
        return Unit
    }
}

/** The holder's image loader (Glide, bound to the holder's view). */
private fun PulsatorViewHolder.requestManager() = com.bumptech.glide.Glide.with(itemView)
