package coin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Context
import app.auth.AuthCoordinator
import app.events2.EventBusUtil
import app.events2.EventDataBus
import app.events2.EventType
import app.session.CurrentUserHolder
import freecoin.FreeCoinType
import kotlinx.coroutines.launch
import me.melsavex.common.table.User

/**
 * The free-coins screen's state: how far the user is with each one-time reward (progress "1" is
 * done), worked out from the user: an e-mail on the account, and a verified account. It follows
 * the signed-in user; the daily claim (ClaimDailyRewardRoutine) goes through [useCase].
 */
class FreeCoinViewModel(
    @Suppress("UNUSED_PARAMETER") context: Context,
    val useCase: AuthCoordinator,
) : ViewModel() {

    class CoinReward(val type: FreeCoinType, val progress: String?)

    private val mutableUser = MutableLiveData<User>()
    val user: LiveData<User> = mutableUser

    private val mutableRewards = MutableLiveData<List<CoinReward>>()
    val rewards: LiveData<List<CoinReward>> = mutableRewards

    /** A null user is ignored, so the last rewards stay. */
    fun setUser(user: User?) {
        user ?: return
        // postValue lets this run off the main thread. Observers get the value on the main thread,
        // and a second post before delivery replaces the first.
        mutableUser.postValue(user)
        // Rebuilt from the user on each call. Example: an empty e-mail and verifyAccountStatus 1
        // give EMAIL "0" and VERIFY "1".
        mutableRewards.postValue(
            listOf(
                CoinReward(FreeCoinType.EMAIL, if (user.email.isNotEmpty()) "1" else "0"),
                CoinReward(FreeCoinType.VERIFY, if (user.verifyAccountStatus == 1) "1" else "0"),
            )
        )
    }

    /**
     * The screen works from the user as the server has it now: it follows the signed-in user, which
     * the main screen reloads on the refresh event posted here (as a claim posts it).
     */
    init {
        // The collection ends when the view model is cleared and viewModelScope is cancelled.
        viewModelScope.launch { CurrentUserHolder.user.collect { setUser(it) } }
        // The collector is launched before the refresh is posted, so a user published after the
        // reload still reaches setUser.
        EventBusUtil.eventBus.post(EventDataBus(EventType.EVENT_REFRESH, Unit))
    }
}
