/*
 * Decodes one explore entry from JSON with kotlinx.serialization and maps it to the domain Explore
 * model. Every property is nullable with a null default, so absent keys decode without error;
 * convert() then supplies empty strings and lists, and delegates nested objects to their own
 * convert methods.
 */
package me.melsavex.data.response.main

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import me.melsavex.common.model.main.Explore

@Serializable
data class ExploreResponse(
    val bio: String? = null,
    val distance: String? = null,
    @SerialName("friend_status")
    val friendStatus: Int? = null,
    val gender: Int? = null,
    val gender2: Int? = null,
    @SerialName("info_list")
    val infoList: List<InfoResponse>? = null,
    @SerialName("mood_state")
    val moodState: Int? = null,
    val name: String? = null,
    @SerialName("online_status")
    val onlineStatus: Int? = null,
    val photo: String? = null,
    val photos: List<PhotoResponse>? = null,
    @SerialName("profile_configs")
    val profileConfigs: ProfileConfigReponse? = null,
    @SerialName("reason_here")
    val reasonHere: Int? = null,
    @SerialName("relationship_status")
    val relationshipStatus: Int? = null,
    @SerialName("star_sign")
    val starSign: String? = null,
    val uid: String? = null,
    @SerialName("verify_account_status")
    val verifyAccountStatus: Int? = null,
    @SerialName("verify_account_by_hullo_status")
    val verifyAccountByHulloStatus: Int? = null,
    @SerialName("year_old")
    val yearOld: Int? = null,

    val percent: String? = null,
    @SerialName("like_count")
    val likeCount: String? = null

) {
    /**
     * Arguments are positional, so their order must follow Explore's constructor; adjacent Int?
     * fields could be swapped without any compile error.
     */
    fun convert(): Explore {
        // Numeric codes and percent stay nullable, while a null infoList or photos becomes an
        // empty list.
        return Explore(bio.orEmpty(),
            distance.orEmpty(),
            friendStatus,
            gender,
            gender2,
            infoList?.map { it.convert() }.orEmpty(),
            moodState,
            name.orEmpty(),
            onlineStatus,
            photo.orEmpty(),
            photos?.map { it.convert() }.orEmpty(),
            profileConfigs?.convert(),
            reasonHere,
            relationshipStatus,
            starSign.orEmpty(),
            uid.orEmpty(),
            verifyAccountStatus,
            verifyAccountByHulloStatus,
            yearOld,
            percent,
            likeCount.orEmpty())
    }
}
