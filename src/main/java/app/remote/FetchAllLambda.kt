package app.remote

import app.chat.firebase.parsePublicUsers
import result.wrap

class FetchAllLambda (private val repository: UserRepository) {
    /**
     * Each call fetches once and converts the raw response with parsePublicUsers through wrap.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.getAll().wrap(
        ::parsePublicUsers
    )
}
