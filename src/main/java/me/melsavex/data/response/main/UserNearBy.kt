package me.melsavex.data.response.main

import me.melsavex.common.model.main.Explore
import me.melsavex.common.model.main.Info
import me.melsavex.common.model.main.Photo
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Response model for a nearby user; each property maps to the JSON key in its JsonName annotation.
 * Only likeCount may be absent or null, defaulting to null.
 */
data class UserNearBy(
    @field:JsonName("uid")
    val uid: String,
    @field:JsonName("name")
    val name: String,
    @field:JsonName("year_old")
    val yearOld: Int,
    @field:JsonName("star_sign")
    val starSign: String,
    @field:JsonName("bio")
    val bio: String,
    @field:JsonName("mood_state")
    val moodState: Int,
    @field:JsonName("reason_here")
    val reasonHere: Int,
    @field:JsonName("relationship_status")
    val relationshipStatus: Int,
    @field:JsonName("online_status")
    val onlineStatus: Int,
    @field:JsonName("distance")
    val distance: String,
    @field:JsonName("address")
    val address: String,
    @field:JsonName("photos")
    val photos: List<Photo>,
    @field:JsonName("photo")
    val photo: String,
    @field:JsonName("friend_status")
    val friendStatus: Int,
    @field:JsonName("verify_account_status")
    val verifyAccountStatus: Int,
    @field:JsonName("verify_account_by_hullo_status")
    val verifyAccountByHulloStatus: Int,
    @field:JsonName("gender")
    val gender: Int,
    @field:JsonName("online")
    val online: Int,
    @field:JsonName("gender2")
    val gender2: Int,
    @field:JsonName("questions")
    val questions: List<Any>,
    @field:JsonName("info_list")
    val infoList: List<Info>,
    @field:JsonName("percent")
    val percent: String,
    @field:JsonName("like_count")
    val likeCount: String? = null,
) {
    /**
     * Maps this response to the Explore model, copying fields one to one. profileConfigs is always
     * passed as null, and the parsed questions list is dropped. address, online and
     * verifyAccountStatus-unrelated fields like address and online are not carried over. likeCount
     * becomes an empty string when null, so Explore always receives a non-null value.
     */
    fun convert() = Explore(
        bio = bio,
        distance = distance,
        friendStatus = friendStatus,
        gender = gender,
        gender2 = gender2,
        infoList = infoList,
        moodState = moodState,
        name = name,
        onlineStatus = onlineStatus,
        photo = photo,
        photos = photos,
        profileConfigs = null,
        reasonHere = reasonHere,
        relationshipStatus = relationshipStatus,
        starSign = starSign,
        uid = uid,
        verifyAccountStatus = verifyAccountStatus,
        verifyAccountByHulloStatus = verifyAccountByHulloStatus,
        yearOld = yearOld,
        percent = percent,
        likeCount = likeCount.orEmpty()
    )
}
