package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_REFERRAL_ITEM as parseReferralItem
import result.wrap

class FetchByNameLambda (private val repository: UserRepository, private val name: String) {

    /**
     * The name (an invite code) is passed unchanged to applyReferralCode; the reply is parsed as a
     * referral item.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.applyReferralCode(
        name
    ).wrap(parseReferralItem)
}
