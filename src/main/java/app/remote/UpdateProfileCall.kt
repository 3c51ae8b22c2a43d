package app.remote

import me.melsavex.data.request.main.UpdatePhoneUserRequest
import me.melsavex.data.request.main.UpdateUserRequest

class UpdateProfileCall(
    private val repository: UserRepository,
    private val firstName: String?,
    private val lastName: String?,
    private val age: Int?,
    private val bio: Int?,
    private val workPlace: String?,
    private val school: String?,
) {
    suspend operator fun invoke(): DataResult<ApiUser> {

        // Only the last field given: send it through the dedicated request
        val (response, mapper) =
            if (firstName == null
                && lastName == null
                && age == null
                && bio == null
                && workPlace == null
                && school != null
                && school.isNotEmpty()
            ) {
                repository.networkDataSource.api.updatePhoneUser(
                    UpdatePhoneUserRequest(
                        phoneNumber = school
                    )
                ) to ResponseMapper.phoneUserMapper
            } else {
                // The fields map across by position: firstName becomes name, lastName birthday,
                // age gender, bio gender2, workPlace email and school the phone number.
                repository.networkDataSource.api.updateUser(
                    UpdateUserRequest(
                        name = firstName,
                        birthday = lastName,
                        gender = age,
                        gender2 = bio,
                        email = workPlace,
                        phoneNumber = school
                    )
                ) to ResponseMapper.userFromApiSecond
            }
        // The mapper is chosen together with the request, so each response is parsed by the mapper
        // of the endpoint that produced it.
        return FlowResultMapper.mapResponse(
            response,
            mapper
        )
    }
}
