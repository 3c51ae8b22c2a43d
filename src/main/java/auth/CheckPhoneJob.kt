package auth

import app.remote.FlowResultMapper
import app.result.Result
import app.remote.ResponseMapper
import me.melsavex.data.request.authenticate.CheckPhoneRequest

suspend fun ApiService.checkPhoneJob(
    type: String,
    phoneNumber: String,
    uid: String
) = FlowResultMapper.mapResult(
    (networkDataSource as FirebaseAuthRepository).apiNonHeader.checkPhone(
        CheckPhoneRequest(
            type,
            phoneNumber,
            uid
        )
    ).execute(), ResponseMapper::phoneCheckMapper
)

/**
 * checkPhoneJob as a job for CoroutineRunner.execute: [type] is "phone" or the social provider,
 * [value] the phone number, [uid] the signed-in Firebase user's uid (social) or null. The last argument is
 * the unused continuation slot of the callers' form.
 */
class CheckPhoneJob(
    private val service: ApiService,
    private val type: String,
    private val value: String,
    private val uid: String?,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null
) : suspend () -> Result<Boolean> {
    override suspend fun invoke(): Result<Boolean> = service.checkPhoneJob(type, value, uid ?: "")
}
