/*
 * Posts the app rating without arguments and emits a Flow holding the mapped user or an error. The
 * mapper comes from the imported app.chat.firebase ResponseMapper.
 */
package app.remote

import app.chat.firebase.ResponseMapper
import kotlinx.coroutines.flow.Flow
import me.melsavex.common.table.User

class AppRatingLambda(private val container: UserRepository) : suspend () -> Flow<ResultWrapper<User?, MainError?>> {
    override suspend operator fun invoke(): Flow<ResultWrapper<User?,MainError?>> {
        return container.networkDataSource.api.rateApp().mapFlow(ResponseMapper.PARSE_NULL_USER)
    }
}
