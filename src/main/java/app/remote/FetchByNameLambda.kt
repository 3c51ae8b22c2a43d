package app.remote

import app.chat.firebase.parseReferralItem
import result.wrap

class FetchByNameLambda (private val repository: UserRepository, private val name: String) {

    /**
     * The name is passed unchanged to getByName; the reply is parsed as a referral item.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.getByName(
        name
    ).wrap(::parseReferralItem)
}
