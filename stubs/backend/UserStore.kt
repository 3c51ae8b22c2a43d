// Stands in for: the user accounts of the app's REST backend (the server behind base_url), kept in
// memory for one process: accounts, their access tokens and their push registrations.
package backend

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import me.melsavex.data.response.authenticate.UserApiResponse

/** One account: the profile the API returns and the uid of the Firebase user that signs it in. */
class Account(
    val profile: UserApiResponse,
    var firebaseUid: String?,
) {
    val pushTokens = mutableListOf<Map<String, String?>>()

    /** The device the account signed up from: device_name and device_uid of the sign-up request. */
    var signUpDevice: Map<String, String?> = emptyMap()

    /** A banned account: its profile's userStatus is 2. */
    val isBanned: Boolean get() = profile.userStatus == 2

    var latitude: Double? = null
    var longitude: Double? = null
}

class UserStore {
    private val nextId = AtomicInteger(1)
    private val accounts = LinkedHashMap<String, Account>()
    private val tokens = HashMap<String, String>()

    /**
     * Adds an account and returns it. Its uid is the given one, else its Firebase user's uid (as the
     * app's chat keys users by it), else a made-up one.
     */
    @Synchronized
    fun add(
        name: String,
        phoneNumber: String? = null,
        email: String? = null,
        firebaseUid: String? = null,
        uid: String? = null,
        gender: Int = 1,
        gender2: Int = 1,
        birthday: String? = null,
        relationshipStatus: Int? = null,
    ): Account {
        val id = nextId.getAndIncrement()
        val profile = UserApiResponse(
            id = id,
            uid = uid ?: firebaseUid ?: "user$id",
            name = name,
            email = email,
            phoneNumber = phoneNumber,
            gender = gender,
            gender2 = gender2,
            birthday = birthday,
            relationshipStatus = relationshipStatus,
            userStatus = 1,
            completeProfile = 1,
            credits = 0,
            isPremiumAccount = 0,
            publicProfile = 1,
        )
        val account = Account(profile, firebaseUid)
        accounts[profile.uid!!] = account
        return account
    }

    /** A new access token for the account; every token stays valid until it is revoked. */
    @Synchronized
    fun issueToken(account: Account): String {
        val token = UUID.randomUUID().toString()
        tokens[token] = account.profile.uid!!
        return token
    }

    @Synchronized
    fun revoke(token: String) {
        tokens.remove(token)
    }

    @Synchronized
    fun byToken(token: String?): Account? = token?.let { tokens[it] }?.let { accounts[it] }

    @Synchronized
    fun byUid(uid: String): Account? = accounts[uid]

    @Synchronized
    fun byFirebaseUid(firebaseUid: String): Account? = accounts.values.firstOrNull { it.firebaseUid == firebaseUid }

    @Synchronized
    fun byPhone(phone: String): Account? = accounts.values.firstOrNull { it.profile.phoneNumber == phone }

    @Synchronized
    fun all(): List<Account> = accounts.values.toList()

    /** Deletes the account and every token it holds: signing in no longer finds it. */
    @Synchronized
    fun remove(account: Account) {
        accounts.remove(account.profile.uid)
        tokens.values.removeAll { it == account.profile.uid }
    }
}
