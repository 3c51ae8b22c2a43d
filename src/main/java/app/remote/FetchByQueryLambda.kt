package app.remote

import app.chat.firebase.parseNearbyUsers
import result.wrap

class FetchByQueryLambda (private val repository: UserRepository, private val query: String) {
    /**
     * The search always asks for the first page; only the query text varies between instances.
     */
    suspend operator fun invoke() = repository.networkDataSource.api.search(1, query).wrap(
        ::parseNearbyUsers
    )
}
