/*
 * Holds one user's profile and account record as an immutable data class whose equality, copy and
 * toString cover every constructor property.
 */
package me.melsavex.common.model.main

/**
 * Only blocked_reason and email may be null, and every other property must be given. Flags and
 * statuses are Int values, except is_require_updated, which is a Boolean.
 */
data class UserData(
    val id: Int,
    val uid: String,
    val gender: Int,
    val gender2: Int,
    val relationship_status: Int,
    val star_sign: String,
    val user_status: Int,
    val blocked_reason: String?,
    val complete_profile: Int,
    val name: String,
    val email: String?,
    val birthday: String,
    val phone_number: String,
    val year_old: Int,
    val configs: String,
    val photos: List<PhotoMate>,
    val facebookProvider: Int,
    val appleProvider: Int,
    val photo: String,
    val free_chat_request: Int,
    val free_matching_request: Int,
    val free_reaction: Int,
    val public_profile: Int,
    val verify_account_status: Int,
    val verify_account_by_hullo_status: Int,
    val verify_email_status: Int,
    val is_premium_account: Int,
    val daily_credit_claim: Int,
    val step_success: StepSuccessMate,
    val question_answers: QuestionAnswersMate,
    val info_list: List<InfoMate>,
    val is_require_updated: Boolean
)
