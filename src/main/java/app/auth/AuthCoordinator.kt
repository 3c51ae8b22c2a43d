package app.auth

import android.app.Activity
import app.billing2.BillingRepository
import app.chat.firebase.ChatRepository
import app.remote.ContactApi
import app.remote.UserRepository
import app.result.ErrorResult
import app.result.Success
import auth.ApiService
import auth.CheckPhoneJob
import auth.EmailSignInAction
import auth.PhoneSignInJob
import auth.configRepo
import auth.newSessionId
import auth.saveAccessToken
import auth.saveSession
import auth.setMultipleAccountSyncState
import app.network.CoroutineRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.melsavex.common.model.ErrorMessage
import me.melsavex.common.table.User
import me.melsavex.data.response.authenticate.SignInByFirebaseResponse

/**
 * Every accessor below returns one of the four constructor repositories; mainRepo must be a
 * UserRepository and chatRepo a ChatRepository2, or the casting getters throw ClassCastException.
 */
class AuthCoordinator(
    val mainRepo: ContactApi,
    val userRepo: ApiService,
    val subscriptionRepo: BillingRepository,
    val chatRepo: ChatRepository
)  {

    /** The account calls (Firebase credential sign-in, the user's config) go through userRepo. */
    val accountRepo: ApiService get() = userRepo

    /** The ApiService that the login jobs (phone check, sign-up, Twitter sign-in) run on. */
    val apiService: ApiService get() = userRepo

    // --- The repositories under the names the other screens read them by ---

    /** The user (REST) repository: mainRepo, which is a UserRepository. */
    val userRepository: UserRepository get() = mainRepo as UserRepository

    val manageUser: UserRepository get() = userRepository

    val contactRepository: UserRepository get() = userRepository

    val contactApi: ContactApi get() = mainRepo

    val dataSource: ContactApi get() = mainRepo

    val chatRepository: ChatRepository get() = chatRepo

    /** The chat repository with its local store, as the chat jobs and the chat list use it. */
    val repository: app.chat.firebase.ChatRepository2 get() = chatRepo as app.chat.firebase.ChatRepository2

    /** The billing repository, which also reads the stored flags (readFlag, readLong). */
    val configRepository: BillingRepository get() = subscriptionRepo

    val billingRepository: BillingRepository get() = subscriptionRepo

    /** The billing repository as the payment history reads it. */
    val tableInteractor: BillingRepository get() = subscriptionRepo

    /** The signed-in Firebase user's uid, or "" when no one is signed in. */
    fun getCurrentUserId(): String = userRepo.getCurrentUserId()

    /** Signs out on this device: token and session cleared, local data and Firebase user dropped. */
    suspend fun logout() = LogoutCoroutine(this).run()

    /** After the account was deleted at the backend: the same local sign-out as logout. */
    suspend fun logoutAndDelete() = logout()

    /** Signs this device ([deviceName], [deviceUid]) out at the backend, then as logout does. */
    suspend fun signInWithEmailCoroutine(deviceName: String, deviceUid: String) =
        SignInWithEmailCoroutine(this, deviceName, deviceUid).run()

    /**
     * Returns true only when both steps succeed and the check reports true; any failure or thrown
     * exception gives false, so this never throws.
     */
    suspend fun loginWithSocial(token: String, providerId: Int, activity: Activity?): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                // Provider 4 skips PhoneSignInJob and goes straight to the check.
                val r1 = if(providerId == 4)
                    Success(true)
                else
                    CoroutineRunner.execute(PhoneSignInJob(userRepo, token, null, providerId, activity))
                if (r1 is Success) {
                    if (r1.data == true) {
                        // Any provider id other than 2, 3 or 4 is treated as Google.
                        val uid = when (providerId) {
                            2 -> "facebook"
                            3 -> "apple.com"
                            4 -> "twitter.com"
                            else -> "google"
                        }
                        val sessionId = userRepo.newSessionId()
                        val r2 = CoroutineRunner.execute(CheckPhoneJob(userRepo, uid, "", sessionId))

                        if (r2 is Success) {
                            // The value is cast to Boolean after withContext; a non-Boolean value
                            // throws there and is caught below as false.
                            return@withContext r2.data
                        } else {
                            return@withContext false
                        }
                    }
                }
                // Reached when the first step failed or did not return true.
                false
            } as Boolean
        } catch(e: Exception){
            e.printStackTrace()
            return false
        }
    }

    suspend fun signInWithEmail(email: String, password: String): Result<User> {
       return try {
            withContext(Dispatchers.IO){
                val r2 = CoroutineRunner.execute(EmailSignInAction(userRepo, email, password))
                if(r2 is Success) {
                    /*** save result ***/
                    (r2.data as SignInByFirebaseResponse?)?.let { signInResult ->
                        // User status 2 means the profile is banned
                        if (signInResult.userApi.userStatus ?: 1 == 2)
                            return@withContext Result.failure(
                                ErrorMessage(520)
                            )
                        var localUser = signInResult.userApi.convertToLocalUser()

                        // The sync state is set before the insert, whatever the insert returns.
                        userRepo.configRepo.dataStore.setMultipleAccountSyncState("hullo_" + localUser.uid)
                        val userId = userRepo.configRepo.buildDatabase().session().insert(localUser)
                        // When insert yields -1, no token or session is saved, but the user is
                        // still returned with id -1.
                        if(userId > -1) {
                            userRepo.saveAccessToken(signInResult.accessToken)
                            userRepo.saveSession(localUser.uid)
                        }
                        localUser.id = userId.toInt()
                        return@withContext Result.success(localUser)
                    }
                    // A Success with no response body becomes a failure.
                    return@withContext Result.failure(ErrorMessage())
                }
                // Any result that is not Success is assumed to be an ErrorResult.
                Result.failure((r2 as ErrorResult).error)
            }
        } catch(e: Exception){
            e.printStackTrace()
            return Result.failure(e)
        }

    }



    /**
     * Replaces the stored session with a fresh id and returns that id.
     */
    suspend fun refreshSession(): String {
        val sessionId = userRepo.newSessionId()
        userRepo.saveSession(sessionId)
        return sessionId
    }

}
