package auth

import app.remote.FlowResultMapper
import app.remote.ResponseMapper
import me.melsavex.data.request.authenticate.CheckPhoneRequest

suspend fun ApiService.checkPhoneJob(
    phone: String,
    countryIso: String,
    isoCode: String
) = FlowResultMapper.mapResult(
    (repository as FirebaseAuthRepository).apiNonHeader.checkPhone(
        CheckPhoneRequest(
            phone,
            countryIso,
            isoCode
        )
    ), ResponseMapper::phoneCheckMapper
)
