/*
 * Keeps the signed-in user as one Room row and moves it between components. Room maps the
 * properties through ColumnInfo names, while Gson maps API keys through SerializedName. The
 * @Ignore fields live only in memory and in JSON. Parceling reuses Gson: the record is written as
 * one JSON string and read back with fromJson, so the parcel form follows the SerializedName keys
 * rather than the column names.
 */
package me.melsavex.common.table

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user as the app keeps it (the 29 columns that db/dao/UserInsertQuery binds).
 * Constructor names follow UserApiResponse.convertToLocalUser; Gson keys follow the API's user
 * object. Readers use the column names (photo, gender, appleProvider, ...), given below as aliases.
 */
@Entity(tableName = "user_table")
data class User(
    @ColumnInfo(name = "column_uid")
    var uid: String = "",
    @ColumnInfo(name = "column_name")
    var name: String = "",
    @ColumnInfo(name = "column_avatar")
    @SerializedName("photo") var avatarUrl: String = "",
    @ColumnInfo(name = "column_photos")
    var photos: String = "",
    @ColumnInfo(name = "column_gender") @JvmField
    @SerializedName("gender") var isMale: Int = 1,
    @ColumnInfo(name = "column_gender_2")
    var gender2: Int = 1,
    @Ignore
    @SerializedName("relationship_status") var relationshipStatus: Int = 0,
    @ColumnInfo(name = "column_phone")
    @SerializedName("phone_number") var phone: String = "",
    @ColumnInfo(name = "column_email")
    var email: String = "",
    @Ignore
    var lastTime: Long = 0L,
    @Ignore
    var lastId: Long = 0L,
    @ColumnInfo(name = "column_birthday")
    var birthday: String = "",
    @ColumnInfo(name = "column_apple_provider")
    @SerializedName("apple_provider") var loginApple: Int = 0,
    @ColumnInfo(name = "column_facebook_provider")
    @SerializedName("facebook_provider") var loginFacebook: Int = 0,
    @ColumnInfo(name = "column_configs")
    var configs: String = "",
    @ColumnInfo(name = "column_configs_profile")
    @SerializedName("complete_profile") var completeProfile: Int = 0,
    @ColumnInfo(name = "column_free_reaction")
    @SerializedName("free_reaction") var freeReaction: Int = 0,
    @ColumnInfo(name = "column_free_chat_request")
    @SerializedName("free_chat_request") var freeChatRequest: Int = 0,
    @ColumnInfo(name = "column_public_profile")
    @SerializedName("public_profile") var publicProfile: Int = 0,
    @ColumnInfo(name = "column_verify_account_status") @JvmField
    @SerializedName("verify_account_status") var isVerifyAccount: Int = 0,
    @ColumnInfo(name = "column_credits")
    var credits: Int = 0,
    @ColumnInfo(name = "column_is_premium_account")
    @SerializedName("is_premium_account") var statusPremiumAccount: Int = 0,
    @ColumnInfo(name = "column_verify_email_status")
    @SerializedName("verify_email_status") var verifyEmailStatus: Int = 0,
    @ColumnInfo(name = "column_verify_account_by_hullo_status")
    @SerializedName("verify_account_by_hullo_status") var verifyAccountByHulloStatus: Int = 0,
    @ColumnInfo(name = "column_free_matching_request")
    @SerializedName("free_matching_request") var freeMatchingRequest: Int = 0,
    @ColumnInfo(name = "column_step_success")
    @SerializedName("step_success") var stepSuccess: String = "",
    @ColumnInfo(name = "column_is_offer_premium", defaultValue = "0") @JvmField
    @SerializedName("is_offer_premium") var isOfferPremium: Int = 0,
    @ColumnInfo(name = "column_is_new_subscriber", defaultValue = "0") @JvmField
    @SerializedName("is_new_subscriber") var isNewSubscriber: Int = 0,
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "column_age")
    @SerializedName("year_old") var age: Int = 0,
    @ColumnInfo(name = "column_lat")
    var lat: Long = 0L,
    @ColumnInfo(name = "column_lng")
    var lng: Long = 0L,
    /** 1 once today's (UTC) free coins were claimed: the server's daily_credit_claim, not stored. */
    @Ignore
    @SerializedName("daily_credit_claim") var dailyCreditClaim: Int = 0
) : Parcelable {

    // Read-only aliases that each return a backing property, so writes must go through avatarUrl,
    // isMale, loginApple, loginFacebook and isVerifyAccount.
    val photo: String get() = avatarUrl
    val gender: Int get() = isMale
    val appleProvider: Int get() = loginApple
    val facebookProvider: Int get() = loginFacebook
    val verifyAccountStatus: Int get() = isVerifyAccount

    // On the JVM, both this property's getter and the function below would be named
    // isPremiumAccount with the same signature. Renaming the getter to premiumAccountFlag avoids
    // the clash.
    @get:JvmName("premiumAccountFlag")
    val isPremiumAccount: Int get() = statusPremiumAccount

    // Returns the same value as the property above, for callers written as isPremiumAccount().
    fun isPremiumAccount(): Int = statusPremiumAccount

    // isOfferPremium and isNewSubscriber are @JvmField, so no getter is generated and these
    // functions can take the isX() name without a clash; they return the field unchanged.
    fun isOfferPremium(): Int = isOfferPremium

    fun isNewSubscriber(): Int = isNewSubscriber

    override fun describeContents(): Int = 0

    /** The whole record travels as its JSON form. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    // Named CREATOR so the class exposes the static CREATOR field that Parcelable lookup expects.
    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Every constructor parameter has a default, so Kotlin emits a no-argument constructor.
         * Gson uses it, so keys absent from the JSON keep their default values.
         */
        override fun createFromParcel(parcel: Parcel): User =
            Gson().fromJson(parcel.readString(), User::class.java)

        /**
         * Entries start as null until the caller fills them.
         */
        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }
}
