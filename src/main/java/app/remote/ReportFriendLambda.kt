/*
 * Reports friendUid with a numeric type sent as its decimal text, so 3 becomes "3". It emits a
 * Flow of Unit or an error, mapped by the imported PARSE_UNIT.
 */
package app.remote

import app.chat.firebase.ResponseMapper
import kotlinx.coroutines.flow.Flow

class ReportFriendLambda(private val container: UserRepository, private val friendUid: String, private val reportType: Int) : suspend () -> Flow<ResultWrapper<Unit?, MainError?>> {
    override suspend operator fun invoke(): Flow<ResultWrapper<Unit?,MainError?>> {
        return container.networkDataSource.api.reportFriend(
            friendUid = friendUid,
            type = reportType.toString()
        ).mapFlow(ResponseMapper.PARSE_UNIT)
    }
}
