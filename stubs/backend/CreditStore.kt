// Stands in for: the free coins and invite codes of the app's REST backend (the server behind
// base_url): the daily coins (/api/credit/daily), once a day per user, and the referral codes
// (GET/POST /api/user/referral), kept per user, that credit the inviter, and the one-time coins
// for adding an e-mail (/api/me/update) and sending the account verification (/api/user/verify).
// The balance is the profile's credits, which every answer of the user carries.
package backend

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A refused claim or code: the HTTP status and the message the server answers with. */
class CreditRefused(val status: Int, message: String) : Exception(message)

class CreditStore(private val users: UserStore) {
    /** The coins of the daily claim and of each friend who redeems a user's code. */
    val dailyCredit = 40
    val inviteCredit = 200
    val emailCredit = 60
    val verifyCredit = 20

    /** The server's clock (ms); a day is a UTC calendar day. */
    var clock: () -> Long = System::currentTimeMillis

    /** The day each user last claimed the daily coins, by uid. */
    private val lastDaily = HashMap<String, LocalDate>()

    /** Each user's own invite code (uid to code) and the code each user redeemed (uid to code). */
    private val codes = HashMap<String, String>()
    private val redeemed = HashMap<String, String>()

    /** Friends who redeemed each inviter's code, by the inviter's uid. */
    private val invitedCount = HashMap<String, Int>()

    private fun today(): LocalDate = Instant.ofEpochMilli(clock()).atZone(ZoneOffset.UTC).toLocalDate()

    /** Gives the daily coins once per day; a second claim the same day is refused. */
    @Synchronized
    fun claimDaily(account: Account) {
        val uid = account.profile.uid!!
        val day = today()
        if (lastDaily[uid] == day) throw CreditRefused(422, "daily credits already claimed today")
        lastDaily[uid] = day
        refreshDaily(account)
        add(account, dailyCredit)
    }

    /** The profile's daily_credit_claim: 1 once today's (UTC) coins were claimed, 0 from the next day. */
    @Synchronized
    fun refreshDaily(account: Account) {
        account.profile.dailyCreditClaim = if (lastDaily[account.profile.uid] == today()) 1 else 0
    }

    /** The user's invite code, made the first time it is asked for (the user's id in base 36). */
    @Synchronized
    fun codeOf(account: Account): String =
        codes.getOrPut(account.profile.uid!!) { "HU" + (account.profile.id ?: 0).toString(36).uppercase().padStart(4, '0') }

    /**
     * Redeems a friend's code for [account]: an unknown code, the user's own code or a second code
     * is refused; a good one credits the code's owner.
     */
    @Synchronized
    fun redeem(account: Account, code: String) {
        val uid = account.profile.uid!!
        val wanted = code.trim().uppercase()
        val ownerUid = codes.entries.firstOrNull { it.value == wanted }?.key
            ?: users.all().firstOrNull { codeOf(it) == wanted }?.profile?.uid
            ?: throw CreditRefused(404, "invalid invite code")
        if (ownerUid == uid) throw CreditRefused(422, "you cannot use your own invite code")
        if (uid in redeemed) throw CreditRefused(422, "an invite code was already used")
        val owner = users.byUid(ownerUid) ?: throw CreditRefused(404, "invalid invite code")
        redeemed[uid] = wanted
        invitedCount[ownerUid] = (invitedCount[ownerUid] ?: 0) + 1
        add(owner, inviteCredit)
    }

    /** The user's invite state, in the shape of the app's ReferralResponse. */
    @Synchronized
    fun referralJson(account: Account): String {
        val uid = account.profile.uid!!
        val code = codeOf(account)
        val friends = invitedCount[uid] ?: 0
        return JsonObject(
            mapOf(
                "ref" to JsonPrimitive("Join me and enter my invite code $code when you sign up."),
                "registered_friends" to JsonPrimitive(friends),
                "earned" to JsonPrimitive((friends * inviteCredit).toString()),
                "code" to JsonPrimitive(code),
                "referral_user_code" to JsonPrimitive(redeemed[uid] ?: ""),
                "credit" to JsonPrimitive(inviteCredit),
            )
        ).toString()
    }

    /** The one-time rewards each user has had ("email", "verify"), by uid. */
    private val oneTime = HashMap<String, MutableSet<String>>()

    /** Credits an e-mail added to an account that had none, once per account. */
    @Synchronized
    fun emailUpdated(account: Account, emailBefore: String?) {
        if (emailBefore.isNullOrEmpty() && !account.profile.email.isNullOrEmpty()) once(account, "email", emailCredit)
    }

    /** Credits the account's verification once it is sent (status 1 or later), once per account. */
    @Synchronized
    fun verificationSent(account: Account) {
        if ((account.profile.verifyAccountStatus ?: 0) >= 1) once(account, "verify", verifyCredit)
    }

    private fun once(account: Account, kind: String, coins: Int) {
        if (oneTime.getOrPut(account.profile.uid!!) { HashSet() }.add(kind)) add(account, coins)
    }

    private fun add(account: Account, coins: Int) {
        account.profile.credits = (account.profile.credits ?: 0) + coins
    }
}
