/*
 * Parcelable record of one call's channel, caller details and state; withState copies it with
 * another state.
 */
package app.call

import kotlinx.parcelize.Parcelize
import ui.base.BaseViewModel

@Parcelize
class CallInfo(
    val channelId: String,
    val name: String,
    val avatar: String,
    val note: String?,
    val callType: CallState,
) : BaseViewModel {
    fun withState(state: CallState) = CallInfo(channelId, name, avatar, note, state)
}
