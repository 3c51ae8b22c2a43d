package me.melsavex.common.table

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the app keeps it (the 29 columns that db/dao/UserInsertQuery binds).
 * Constructor names follow UserApiResponse.convertToLocalUser; Gson keys follow the API's user
 * object. Readers use the column names (photo, gender, appleProvider, ...), given below as aliases.
 */
data class User(
    var uid: String = "",
    var name: String = "",
    @SerializedName("photo") var avatarUrl: String = "",
    var photos: String = "",
    @SerializedName("gender") var isMale: Int = 1,
    var gender2: Int = 1,
    @SerializedName("relationship_status") var relationshipStatus: Int = 0,
    @SerializedName("phone_number") var phone: String = "",
    var email: String = "",
    var lastTime: Long = 0L,
    var lastId: Long = 0L,
    var birthday: String = "",
    @SerializedName("apple_provider") var loginApple: Int = 0,
    @SerializedName("facebook_provider") var loginFacebook: Int = 0,
    var configs: String = "",
    @SerializedName("complete_profile") var completeProfile: Int = 0,
    @SerializedName("free_reaction") var freeReaction: Int = 0,
    @SerializedName("free_chat_request") var freeChatRequest: Int = 0,
    @SerializedName("public_profile") var publicProfile: Int = 0,
    @SerializedName("verify_account_status") var isVerifyAccount: Int = 0,
    var credits: Int = 0,
    @SerializedName("is_premium_account") var statusPremiumAccount: Int = 0,
    @SerializedName("verify_email_status") var verifyEmailStatus: Int = 0,
    @SerializedName("verify_account_by_hullo_status") var verifyAccountByHulloStatus: Int = 0,
    @SerializedName("free_matching_request") var freeMatchingRequest: Int = 0,
    @SerializedName("step_success") var stepSuccess: String = "",
    @get:JvmName("offerPremiumFlag") @SerializedName("is_offer_premium") var isOfferPremium: Int = 0,
    @get:JvmName("newSubscriberFlag") @SerializedName("is_new_subscriber") var isNewSubscriber: Int = 0,
    var id: Int = 0,
    @SerializedName("year_old") var age: Int = 0,
    var lat: Long = 0L,
    var lng: Long = 0L
) : Parcelable {

    val photo: String get() = avatarUrl
    val gender: Int get() = isMale
    val appleProvider: Int get() = loginApple
    val facebookProvider: Int get() = loginFacebook
    val verifyAccountStatus: Int get() = isVerifyAccount

    @get:JvmName("premiumAccountFlag")
    val isPremiumAccount: Int get() = statusPremiumAccount

    fun isPremiumAccount(): Int = statusPremiumAccount

    fun isOfferPremium(): Int = isOfferPremium

    fun isNewSubscriber(): Int = isNewSubscriber

    override fun describeContents(): Int = 0

    /** The whole record travels as its JSON form. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User =
            Gson().fromJson(parcel.readString(), User::class.java)

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }
}
