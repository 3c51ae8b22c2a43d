package app.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import app.chat.firebase.ChatRepository2
import app.main.listeners.checkStatusCoroutine
import app.main.listeners.fetchExplore
import app.main.listeners.loadCountCoroutine
import app.main.listeners.loadMainUserCoroutine
import app.main.listeners.loadUid
import app.main.listeners.loadUserConfig as loadUserConfigTask
import app.nearby.Mood
import app.nearby.MoodItem
import app.remote.NotificationTokenLambda
import app.remote.UserRepository
import app.result.Success
import app.session.CurrentUserHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.melsavex.common.model.main.Configs
import me.melsavex.common.model.main.Explore
import me.melsavex.common.table.User
import java.util.Locale

/**
 * The main screen's state: the signed-in user and the configs parsed from it, the unread count,
 * the session key, and the sale-off bookkeeping. The loads themselves are the extension functions
 * in app.main.listeners.
 */
class MainViewModel(context: Context, val useCase: AuthCoordinator) : ViewModel() {

    /**
     * Only the application context is kept, so the view model holds no activity beyond that
     * activity's lifetime.
     */
    private val appContext = context.applicationContext

    val user = MutableLiveData<User?>()
    val configs = MutableLiveData<Configs?>()
    val unreadCount = MutableLiveData<Int?>()

    /** Posted true when the server rejects the session (error 520) and the user was logged out. */
    val exploreConfig = MutableLiveData<Boolean>()

    /** The session key of this run; set once by loadUid. */
    val profileMutable = MutableLiveData<String?>()
    val profile: LiveData<String?> = profileMutable

    /** When the sale-off offer was last shown (ms), and whether it was shown. */
    var saleStart = 0L
    var saleShown = false

    init {
        viewModelScope.launch { loadUid() }
        viewModelScope.launch {
            // The two loads run one after the other in this coroutine. A null answer leaves
            // saleStart at 0, and a null status leaves saleShown false.
            saleStart = loadCountCoroutine(this@MainViewModel) as Long? ?: 0L
            saleShown = checkStatusCoroutine(this@MainViewModel) as Boolean? ?: false
        }
        // Starts alongside loadUid and does not wait for the session key.
        getProfile("init")
    }

    /** Publishes [user] and the configs its config string holds. */
    fun applyConfig(user: User?) {
        this.user.postValue(user)
        // configs is posted even for a null user, with whatever getConfigFromJsonString gives for
        // a null string.
        configs.postValue(Configs.getConfigFromJsonString(user?.configs))
    }

    /** Reloads the signed-in user's profile. */
    fun getProfile(source: String) {
        viewModelScope.launch { loadMainUserCoroutine(this@MainViewModel) }
    }

    fun refresh(source: String) = getProfile(source)

    /** Reloads the user's configs; [onValue] gets them when they parse. */
    fun loadUserConfig(onValue: (Configs) -> Unit) {
        viewModelScope.launch { loadUserConfigTask(onValue) }
    }

    /** Loads the profile card of [uid] (GET /api/user); [onResult] gets null when it fails. */
    fun fetchProfile(uid: String, onResult: (Explore?) -> Unit) {
        viewModelScope.launch { fetchExplore(uid) { onResult(it?.value) } }
    }

    /** Makes [user] the signed-in user of the process and of this screen. */
    fun saveUser(user: User?) {
        CurrentUserHolder.setUser(user)
        applyConfig(user)
    }

    /** Writes the signed-in user's presence under the chat groups' "online" child (0 online, else last seen). */
    fun setOnlineStatus(online: Boolean) {
        // chatRepo must be a ChatRepository2 here; any other implementation makes the cast throw.
        viewModelScope.launch { (useCase.chatRepo as ChatRepository2).updatePresence(online) }
    }

    /** Registers this device's push token for the signed-in user (POST /api/notification_register). */
    fun saveFcmToken(token: String) {
        // Read once on the calling thread. A missing versionName is sent as an empty string.
        val version = appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: ""
        viewModelScope.launch {
            // At a fresh start the user is known once GET /api/me has answered, after this call.
            val uid = CurrentUserHolder.user.filterNotNull().first().uid ?: return@launch
            // The device's language code, such as "en", is registered with the token.
            NotificationTokenLambda(useCase.mainRepo as UserRepository, token, uid, Locale.getDefault().language, version)
                .invoke()
        }
    }

    /** The name the FCM token callback (a_2) calls [saveFcmToken] by. */
    fun registerDevice(token: String) = saveFcmToken(token)

    /** The mood choices, none checked yet. */
    suspend fun getMoods(): ArrayList<MoodItem> = withContext(Dispatchers.Default) {
        // Runs on the Default dispatcher and gives the same rows as Mood.items(), with NONE last.
        ArrayList<MoodItem>(Mood.values().map { MoodItem(it) })
    }

    /**
     * Pays coins for a mate: [callback] gets the matched user, and [onComplete] runs afterwards
     * whatever the outcome.
     */
    fun payByCoin(callback: (Any?) -> Unit, onComplete: () -> Any) {
        viewModelScope.launch {
            val result = (useCase.mainRepo as UserRepository).getMate()
            // Only a Success reaches the callback. An ErrorResult goes straight on to onComplete.
            if (result is Success<*>) callback(result.value)
            onComplete()
        }
    }

    /** Republishes each user the chat repository reports for this session. */
    suspend fun forwardToMutable(value: Any?) {
        (value as? User)?.let { applyConfig(it) }
    }
}
