package app.profile

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.map
import me.melsavex.data.billing.BillingProduct
import me.melsavex.data.response.authenticate.ListStepSuccess
import me.melsavex.common.table.User

class ServiceTypeW(
    context: Context,
    val moodUseCase: AuthCoordinator,
) : ViewModel() {

    var currentMood: String? = null

    var lastSyncTime: Long = 0L

    /**
     * Each stream keeps its mutable holder private and exposes a read-only LiveData.
     */
    private val _moods = MutableLiveData<Any>()

    val moods: LiveData<Any> = _moods

    private val _users = MutableLiveData<User>()
    val users: LiveData<User> = _users

    private val _progress = MutableLiveData<Any>()
    val progress: LiveData<Any> = _progress

    private val _errors = MutableLiveData<Any>()
    val errors: LiveData<Any> = _errors

    private val _results = MutableLiveData<Any>()
    val results: LiveData<Any> = _results

    // Members the profile screen and its collectors read under their own names.
    val auth: AuthCoordinator get() = moodUseCase

    /** The session id set by TokenRefresher; empty until the first refresh. */
    val tokenLiveData = MutableLiveData<String>()
    val session: LiveData<String> get() = tokenLiveData

    val userData: LiveData<User> get() = users

    /** The completion steps parsed from the user, shown in the goal banner. */
    @Suppress("UNCHECKED_CAST")
    val stepsData: LiveData<List<ListStepSuccess>> get() = results as LiveData<List<ListStepSuccess>>

    /** Subscription products from the billing repository. */
    val purchases = MutableLiveData<List<*>?>()
    @Suppress("UNCHECKED_CAST")
    val productsData: LiveData<List<BillingProduct>?> get() = purchases as LiveData<List<BillingProduct>?>

    val creditsData: LiveData<Int> = users.map { it.credits }

    /** Product of the billing flow in progress; its verified purchase fires purchaseEvent. */
    var pendingProductId: String? = null
    val purchaseEvent = MutableLiveData<Unit>()

    /**
     * When the sale-off offer was first shown (0 before it is read) and the time it has left, which
     * is kept in lastSyncTime (the sale-off screen opened from the banner starts from it).
     */
    var saleOffFirstTimeOpen: Long = 0L
    var saleOffRemaining: Long
        get() = lastSyncTime
        set(value) {
            lastSyncTime = value
        }

    /** The sale-off countdown's time left, as the countdown timer stores it. */
    var countdownMillis: Long
        get() = saleOffRemaining
        set(value) {
            saleOffRemaining = value
        }

    fun updateUser(user: User) = setUser(user)

    /**
     * Saves the picked mood (its mood_state index) to the user's config, then runs onDone; a
     * failed request is dropped and onDone does not run.
     */
    fun safeUpdateUserMood(position: Int, onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                MoodSubmitter(this@ServiceTypeW, position) { result ->
                    (result as? User)?.let { setUser(it) }
                    onDone()
                }.submit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * The launches are independent and none waits for another; only the third starts on
     * Dispatchers.IO.
     */
    init {
            viewModelScope.launch {
                TokenRefresher(this@ServiceTypeW)()
            }


            viewModelScope.launch {
                PurchaseFlowCollector(this@ServiceTypeW)()
            }


            viewModelScope.launch(Dispatchers.IO) {
                PurchaseCollector(this@ServiceTypeW)()
            }


            // When the sale-off offer was first shown (stored by the main screen), for the banner's
            // one-hour window; the banner is drawn again once it is known.
            viewModelScope.launch {
                saleOffFirstTimeOpen = CreditBalanceLoader(this@ServiceTypeW)() as Long
                purchases.value?.let { purchases.value = it }
            }
        }

    /**
     * A null user is ignored, so users keeps its last value; setting value requires the main
     * thread.
     */
    fun setUser(user: User?) {
        user?.let { _users.value = it }
    }
}
