package app.remote

import app.chat.firebase.ResponseMapper.Companion.PARSE_REFERRAL as parsePublicUsers
import result.wrap

class FetchAllLambda (private val repository: UserRepository) {
    /**
     * Each call fetches the explore list with no location or filter (GET /api/explore) once and
     * converts the raw response with parsePublicUsers through wrap.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.getExplore(
        null, null, null, null
    ).wrap(parsePublicUsers)
}
