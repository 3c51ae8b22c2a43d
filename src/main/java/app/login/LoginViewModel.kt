package app.login

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.Patterns
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthCoordinator
import device.deviceId
import device.deviceIdExt
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import me.melsavex.app.R
import me.melsavex.common.model.ErrorMessage
import me.melsavex.common.model.signup.SignUpModel
import me.melsavex.common.table.User
import app.result.ErrorResult as Failure
import app.network.NoNetworkException
import app.result.Success
import app.remote.UserRepository
import auth.FirebaseAuthRepository
import auth.PhoneVerificationCallbacks
import auth.loadUser
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Holds an application Context and runs each request in viewModelScope, so a pending call is
 * cancelled once the ViewModel is cleared.
 */
class LoginViewModel(
    val context: Context,
    val useCase: AuthCoordinator
) : ViewModel() {
    var mode = 0
    var step = 0
    var index = 0
    var count = 0
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Same instance as loading, so a value set on either is seen by observers of both.
     */
    val loadingState: MutableLiveData<Boolean> = loading
    var text: String = ""
    var startTime: Long = System.currentTimeMillis()
    var items: List<Any> = ArrayList()
    var extraText: String = ""

    fun signIn(onSuccess: ((Boolean) -> Unit)?, onError: ((Int) -> Unit)?) {
        loading.value = true
        viewModelScope.launch {
            val prefs = context.getSharedPreferences("hullo_share", Context.MODE_PRIVATE)
            // The flag is written before the sign-in call, so it stays true even when the sign-in
            // fails or is cancelled.
            prefs.edit {
                putBoolean("is_sign_in", true)
            }
            val id = deviceId()
            val idExt = context.deviceIdExt
            
            val result = useCase.signInWithEmail(id, idExt)
            // Set on the main dispatcher of viewModelScope, so setting value directly is allowed
            // here.
            loading.value = false
            
            if (result.isSuccess) {
                onSuccess?.invoke(true)
            }
            // A failed result reports either an error code through onError or false through
            // onSuccess, never both.
            val exception = result.exceptionOrNull()
            if (exception != null) {
                if (exception is ErrorMessage) {
                    onError?.invoke(exception.errorCode)
                } else {
                    onSuccess?.invoke(false)
                }
            }
        }
    }

    fun fetchUser(configs: String, onSuccess: ((User?) -> Unit)?, onError: ((Int) -> Unit)?) {
        viewModelScope.launch {
            // Success with a null user calls no callback at all; any other result type reports
            // null through onSuccess.
            when (val result = useCase.accountRepo.loadUser(configs)) {
                is Success -> {
                    val user = result.data as User?
                    if (user != null) {
                        onSuccess?.invoke(user)
                    }
                }
                is Failure -> {
                    val code = when (result.exception) {
                        is SocketTimeoutException -> R.string.txt_time_out
                        is NoNetworkException -> R.string.toast_no_network
                        else -> -1
                    }
                    onError?.invoke(code)
                }
                else -> onSuccess?.invoke(null)
            }
        }
    }

    fun updateProfile(firstName: String?, lastName: String?, age: Int?, gender: Int?, phone: String?, email: String?, onResult: ((Any?) -> Any?)?) {
        viewModelScope.launch {
            // The cast throws ClassCastException inside the coroutine if mainRepo is not a
            // UserRepository.
            val repository = useCase.mainRepo as UserRepository
            val result = repository.updateProfile(firstName, lastName, age, gender, phone, email)
            if (result is Success) {
                // The !! throws if a Success carries null data.
                onResult?.invoke(result.data!!)
            } else {
                onResult?.invoke(null)
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
        }
    }

    // --- Registration: the answers of the sign-up steps, kept here until signUp sends them ---

    /** The name entered on the user-name step. */
    var userName: String = ""

    /** The gender picked on the gender step. */
    var retryCount: Int = 0

    /** The gender the user is interested in (gender2 step). */
    var gender2: Int = 0

    /** The birthday picked on the birthday step, as a time in milliseconds and as shown. */
    var birthDate: Long = 0L
    var birthday: String = ""

    /** The reason picked on the reason step ("reason_here"). */
    var pageIndex: Int = 0

    /** The relationship status picked on its step. */
    var total: Int = 0

    /**
     * POST /api/user/signup with the answers kept above and the passions in [items], for the
     * signed-in Firebase user; onSuccess gets the backend's access token, onFailure the error.
     */
    fun signUp(onSuccess: (Any?) -> Unit, onFailure: (Any?) -> Unit) {
        val model = SignUpModel(
            userName,
            retryCount,
            gender2,
            birthDate,
            pageIndex,
            total,
            items.map { (it as Number).toInt() },
            TimeZone.getDefault().id,
            deviceId(),
            context.deviceIdExt,
            birthday
        )
        viewModelScope.launch {
            app.login.signUp(this@LoginViewModel, model, onSuccess, onFailure)
        }
    }

    // --- The user-name step (name, phone number or e-mail; registration or edit) ---

    /** The e-mail being entered, read by validateEmail. */
    var editable: Editable? = null

    /** The phone number and e-mail entered on the user-name step. */
    var phoneNumber: String = ""
    var email: String = ""

    @JvmName("setUserNameFrom")
    fun setUserName(string: String) {
        userName = string
    }

    /** Keeps the entered text. */
    fun updateString(string: String) {
        text = string
    }

    /** Registration: the entered text is the name; it is sent with signUp. */
    fun updateUserName() {
        userName = text
    }

    @JvmName("setPhoneNumberFrom")
    fun setPhoneNumber(phone: String) {
        phoneNumber = phone
    }

    @JvmName("setEmailFrom")
    fun setEmail(email: String) {
        this.email = email
    }

    /** null when [editable] holds an e-mail address, else the message to show on the field. */
    fun validateEmail(): String? =
        if (Patterns.EMAIL_ADDRESS.matcher(editable?.toString() ?: "").matches()) null
        else context.getString(R.string.txt_invalid_email)

    /** Registration: the e-mail is kept (see setEmail); nothing is sent before signUp. */
    fun updateEmail() {}

    /** Edit: saves [name] as [user]'s name (POST /api/me/update); loading follows the request. */
    fun updateName(user: User, name: String, onSuccess: ((Any) -> Unit)? = null) =
        saveProfile(name, user.birthday, user.gender, user.gender2, user.email, user.phone, onSuccess)

    /** Edit: saves the entered phone number as [user]'s; [onSuccess] gets the saved user. */
    fun updatePhone(user: User, onSuccess: ((Any) -> Unit)? = null) =
        saveProfile(user.name, user.birthday, user.gender, user.gender2, user.email, phoneNumber, onSuccess)

    /** Saves the entered phone number; [onSuccess] gets the saved user. */
    fun updatePhone(onSuccess: (Any) -> Unit) =
        saveProfile(null, null, null, null, null, phoneNumber, onSuccess)

    /** Edit: saves the entered e-mail as [user]'s; [onSuccess] gets the saved user. */
    fun updateEmail(user: User, onSuccess: ((Any) -> Unit)? = null) =
        saveProfile(user.name, user.birthday, user.gender, user.gender2, email, user.phone, onSuccess)

    /** The account's phone number and the user the backend answered with, after the phone was saved. */
    var loginPhone: String = ""
    var loginUser: Any? = null

    fun setLogin(phone: String, password: Any?) {
        loginPhone = phone
        loginUser = password
    }

    private fun saveProfile(
        name: String?, birthday: String?, gender: Int?, gender2: Int?, email: String?, phone: String?,
        onSuccess: ((Any) -> Unit)?
    ) {
        loading.value = true
        // In the order the edit screens pass them: name, birthday, gender, gender2, e-mail, phone.
        updateProfile(name, birthday, gender, gender2, email, phone) { result ->
            loading.value = false
            if (result != null) onSuccess?.invoke(result)
        }
    }

    /** The login coroutines set loading under this name; it is the same LiveData. */
    val mutableLoading: MutableLiveData<Boolean> get() = loading

    /**
     * Signs in to Firebase with a provider's token (providerId 1 Google, 2 Facebook, 4 Twitter,
     * already signed in) and asks the backend whether the account exists: [onResult] gets true for
     * an existing account, false for a new one.
     */
    fun signInWithToken(token: String, providerId: Int, activity: Activity, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            checkCondition(this@LoginViewModel, token, providerId, activity, onResult)
        }
    }

    /** The screen's opening check of the stored session (see loginControl). */
    fun loginControlCoroutine(onSuccess: ((Any?) -> Unit)?, onError: ((Int) -> Unit)?) =
        loginControl(onSuccess, onError)

    /** Twitter sign-in (a provider flow from [activity]): onSignedIn, onNoUser and onFailed report the outcome. */
    fun retrieveInitialData(activity: Activity, onSignedIn: () -> Unit, onNoUser: () -> Unit, onFailed: () -> Unit) {
        viewModelScope.launch {
            loadAd(this@LoginViewModel, 4, activity, onSignedIn, onNoUser, onFailed)
        }
    }

    /** Signs the existing account in at the backend (see signIn); 520 = blocked. */
    fun checkAccount(onSuccess: ((Boolean) -> Unit)?, onError: ((Int) -> Unit)?) = signIn(onSuccess, onError)

    /** Loads the signed-in user as the backend has it, after sign-in. */
    fun updateUser(onSuccess: ((User?) -> Unit)?, onError: ((Int) -> Unit)?) = fetchUser("{}", onSuccess, onError)

    /** Signs in to Firebase with the SMS [otp] of [verifyId]; onSuccess(true) when signed in. */
    fun verifyOtp(otp: String, activity: Activity, verifyId: String, onSuccess: (Boolean) -> Unit, onError: ((Int) -> Unit)?) {
        loading.value = true
        checkPermission(verifyId, otp, activity, onSuccess, onError)
    }

    /**
     * Normalises [rawPhone] with the country's [phoneCode], checks it at the backend and has
     * Firebase send the SMS code: [onCodeSent] gets the verification id and the +CC number.
     */
    fun sendOtp(rawPhone: String, phoneCode: String, activity: Activity, onCodeSent: (String, String) -> Unit, onError: (Int) -> Unit) {
        loading.value = true
        viewModelScope.launch {
            normalizePhoneNumber(rawPhone, phoneCode, this@LoginViewModel, { phone ->
                val auth = (useCase.apiService.networkDataSource as FirebaseAuthRepository).auth
                val callbacks = PhoneVerificationCallbacks(
                    null,
                    { loading.value = false; onError(-1) },
                    VerifyIdLambda(this@LoginViewModel) { verifyId -> onCodeSent(verifyId, phone) }
                )
                PhoneAuthProvider.verifyPhoneNumber(
                    PhoneAuthOptions.newBuilder(auth)
                        .setPhoneNumber(phone)
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setActivity(activity)
                        .setCallbacks(callbacks)
                        .build()
                )
            }, { code ->
                loading.value = false
                onError(code)
            })
        }
    }
}
