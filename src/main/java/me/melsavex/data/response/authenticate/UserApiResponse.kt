/*
 * Models the authenticated user's response and converts it into a local User record. Kotlinx
 * serialization decodes the JSON into nullable properties, using @SerialName to map snake_case
 * keys. convertToLocalUser then turns each null into a default and flattens the photo and step
 * lists into delimited strings for storage.
 */
package me.melsavex.data.response.authenticate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.melsavex.common.table.User

@Serializable
data class UserApiResponse(
    var id: Int? = null,
    var uid: String? = null,
    var gender: Int? = null,
    var gender2: Int? = null,
    @SerialName("relationship_status")
    var relationshipStatus: Int? = null,
    @SerialName("star_sign")
    var starSign: String? = null,
    @SerialName("user_status")
    var userStatus: Int? = null,
    @SerialName("blocked_reason")
    var blockedReason: String? = null,
    @SerialName("complete_profile")
    var completeProfile: Int? = null,
    var name: String? = null,
    var email: String? = null,
    var birthday: String? = null,
    @SerialName("phone_number")
    var phoneNumber: String? = null,
    @SerialName("year_old")
    var yearOld: Int? = null,
    var configs: String? = null,
    var photos: ArrayList<Photos> = arrayListOf(),
    @SerialName("facebook_provider")
    var facebookProvider: Int? = null,
    @SerialName("apple_provider")
    var appleProvider: Int? = null,
    var photo: String? = null,
    @SerialName("free_chat_request")
    var freeChatRequest: Int? = null,
    @SerialName("free_matching_request")
    var freeMatchingRequest: Int? = null,
    @SerialName("free_reaction")
    var freeReaction: Int? = null,
    @SerialName("public_profile")
    var publicProfile: Int? = null,
    @SerialName("verify_account_status")
    var verifyAccountStatus: Int? = null,
    @SerialName("verify_email_status")
    var verifyEmailStatus: Int? = null,
    @SerialName("is_premium_account")
    var isPremiumAccount: Int? = null,
    @SerialName("daily_credit_claim")
    var dailyCreditClaim: Int? = null,
    var credits: Int? = null,
    @SerialName("step_success")
    var stepSuccess: StepSuccess? = StepSuccess(),
    @SerialName("question_answers")
    var questionAnswers: QuestionAnswers? = QuestionAnswers(),
    @SerialName("info_list")
    var infoList: ArrayList<InfoList> = arrayListOf(),
    @SerialName("is_require_updated")
    var isRequireUpdated: Boolean? = null,
    @SerialName("verify_account_by_hullo_status")
    var verifyAccountByHulloStatus: Int? = null,
    @SerialName("is_offer_premium")
    var isOfferPremium: Int? = null,
    @SerialName("is_new_subscriber")
    var isNewSubscriber: Int? = null

) {
    // Builds a User using an elvis fallback for each field. Missing strings become "" and missing
    // ints become 0. The exceptions are gender and gender2, which default to 1, and birthday,
    // which becomes the text "null". relationshipStatus, lastTime and lastId are always zero.
    // Photos are joined with ",," and steps with ",". For example, a step list of [2, 5] gives
    // "2,5", while a null stepSuccess or list gives "".
    fun convertToLocalUser(): User =
        User(
            uid = uid ?: "",
            name = name ?: "",
            avatarUrl = photo ?: "",
            photos = photos.joinToString(separator = ",,"),
            isMale = gender ?: 1,
            gender2 = gender2 ?: 1,
            relationshipStatus = 0,
            phone = phoneNumber ?: "",
            email = email ?: "",
            lastTime = 0L,
            lastId = 0L,
            birthday = birthday ?: "null",
            loginApple = appleProvider ?: 0,
            loginFacebook = facebookProvider ?: 0,
            configs = configs ?: "",
            completeProfile = completeProfile ?: 0,
            freeReaction = freeReaction ?: 0,
            freeChatRequest = freeChatRequest ?: 0,
            publicProfile = publicProfile ?: 0,
            isVerifyAccount = verifyAccountStatus ?: 0,
            credits = credits ?: 0,
            statusPremiumAccount = isPremiumAccount ?: 0,
            verifyEmailStatus = verifyEmailStatus ?: 0,
            verifyAccountByHulloStatus = verifyAccountByHulloStatus ?: 0,
            freeMatchingRequest = freeMatchingRequest ?: 0,
            stepSuccess = stepSuccess?.list?.joinToString(separator = ",") ?: "",
            isOfferPremium = isOfferPremium ?: 0,
            isNewSubscriber = isNewSubscriber ?: 0,
            dailyCreditClaim = dailyCreditClaim ?: 0
        )
}
