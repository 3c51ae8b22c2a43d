/*
 * Holds a type label and a display value that can be passed through Android's Parcel. When an
 * instance is constructed, the init block swaps a known raw value for a display label chosen by
 * DpUtils.language. The raw values it knows are zodiac sign names, orientation names and
 * constant.passion.* keys. Any other value is kept as given. Because every constructor call runs
 * the mapping, copy() and createFromParcel both pass the value through it again. A label that has
 * already been mapped is not a key, so it normally comes back out unchanged.
 */
package me.melsavex.common.model.main

import utils.DpUtils

import android.os.Parcel
import android.os.Parcelable

data class Info(
    val type: String,
    var value: String
) : Parcelable {
    /**
     * Matching uses exact, case-sensitive string equality, and neither when has an else branch, so
     * a value that is not listed, such as "leo" or an empty string, stays as it is. Example:
     * "constant.passion.photo" becomes "Chụp ảnh" when the language is "vi" and "Photographer" in
     * any other language. The language is read only once, at construction, so an existing instance
     * keeps its label if the language changes later.
     */
    init {
        // Known keys are shown in Vietnamese when the app language is "vi", otherwise in English.
        if (DpUtils.language == "vi") {
            // A few entries, such as "Bisexual", "Queer", "Asexual" and "BBQ", keep the same text
            // here as in the other branch.
            when (value) {
                "Aquarius" -> value = "Bảo Bình"
                "Aries" -> value = "Bạch Dương"
                "Taurus" -> value = "Kim Ngưu"
                "Gemini" -> value = "Song Tử"
                "Cancer" -> value = "Cự Giải"
                "Libra" -> value = "Thiên Bình"
                "Leo" -> value = "Sư Tử"
                "Virgo" -> value = "Xử Nữ"
                "Scorpio" -> value = "Bọ Cạp"
                "Sagittarius" -> value = "Nhân Mã"
                "Capricorn" -> value = "Ma Kết"
                "Pisces" -> value = "Song Ngư"
                "Lesbian" -> value = "Đồng tính nữ"
                "Gay" -> value = "Đồng tính nam"
                "Bisexual" -> value = "Bisexual"
                "Straight" -> value = "Giới tính thẳng"
                "Questioning" -> value = "Chưa rõ"
                "Queer" -> value = "Queer"
                "Asexual" -> value = "Asexual"
                "Demisexual" -> value = "Demisexual"
                "Pansexual" -> value = "Pansexual"
                "constant.passion.bbq" -> value = "BBQ"
                "constant.passion.dance" -> value = "Khiêu vũ"
                "constant.passion.festival" -> value = "Lễ hội"
                "constant.passion.singing" -> value = "Hát"
                "constant.passion.animal" -> value = "Thú cưng"
                "constant.passion.baking" -> value = "Làm bánh"
                "constant.passion.blog" -> value = "Blog"
                "constant.passion.climb" -> value = "Leo núi"
                "constant.passion.coffee" -> value = "Coffee"
                "constant.passion.cooking" -> value = "Nấu ăn"
                "constant.passion.fishing" -> value = "Câu cá"
                "constant.passion.game" -> value = "Game"
                "constant.passion.garden" -> value = "Làm vườn"
                "constant.passion.golf" -> value = "Golf"
                "constant.passion.movie" -> value = "Phim"
                "constant.passion.music" -> value = "Âm nhạc"
                "constant.passion.photo" -> value = "Chụp ảnh"
                "constant.passion.reading" -> value = "Đọc sách"
                "constant.passion.running" -> value = "Chạy"
                "constant.passion.sport" -> value = "Thể thao"
                "constant.passion.swim" -> value = "Bơi lội"
                "constant.passion.travel" -> value = "Du lịch"
                "constant.passion.walking" -> value = "Đi bộ"
                "constant.passion.wine" -> value = "Rượu"
                "constant.passion.yoga" -> value = "Yoga"
                "constant.passion.bike" -> value = "Đạp xe"
            }
        } else {
            // Every zodiac and orientation key maps to itself in this branch, so only the
            // constant.passion.* keys change. For example, "Leo" stays "Leo", while
            // "constant.passion.dance" becomes "Dancing".
            when (value) {
                "Aquarius" -> value = "Aquarius"
                "Aries" -> value = "Aries"
                "Taurus" -> value = "Taurus"
                "Gemini" -> value = "Gemini"
                "Cancer" -> value = "Cancer"
                "Libra" -> value = "Libra"
                "Leo" -> value = "Leo"
                "Virgo" -> value = "Virgo"
                "Scorpio" -> value = "Scorpio"
                "Sagittarius" -> value = "Sagittarius"
                "Capricorn" -> value = "Capricorn"
                "Pisces" -> value = "Pisces"
                "Lesbian" -> value = "Lesbian"
                "Gay" -> value = "Gay"
                "Bisexual" -> value = "Bisexual"
                "Straight" -> value = "Straight"
                "Questioning" -> value = "Questioning"
                "Queer" -> value = "Queer"
                "Asexual" -> value = "Asexual"
                "Demisexual" -> value = "Demisexual"
                "Pansexual" -> value = "Pansexual"
                "constant.passion.bbq" -> value = "BBQ"
                "constant.passion.dance" -> value = "Dancing"
                "constant.passion.festival" -> value = "Festival"
                "constant.passion.singing" -> value = "Singing"
                "constant.passion.animal" -> value = "Animals"
                "constant.passion.baking" -> value = "Baking"
                "constant.passion.blog" -> value = "Blog"
                "constant.passion.climb" -> value = "Climbing"
                "constant.passion.coffee" -> value = "Coffee"
                "constant.passion.cooking" -> value = "Cooking"
                "constant.passion.fishing" -> value = "Fishing"
                "constant.passion.game" -> value = "Game"
                "constant.passion.garden" -> value = "Garden"
                "constant.passion.golf" -> value = "Golf"
                "constant.passion.movie" -> value = "Movie"
                "constant.passion.music" -> value = "Music"
                "constant.passion.photo" -> value = "Photographer"
                "constant.passion.reading" -> value = "Reading"
                "constant.passion.running" -> value = "Running"
                "constant.passion.sport" -> value = "Sport"
                "constant.passion.swim" -> value = "Swimming"
                "constant.passion.travel" -> value = "Travel"
                "constant.passion.walking" -> value = "Walking"
                "constant.passion.wine" -> value = "Wine"
                "constant.passion.yoga" -> value = "Yoga"
                "constant.passion.bike" -> value = "Biking"
            }
        }
    }

    /**
     * Returns 0 because only two strings are written and no special objects such as file
     * descriptors are included.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes type and then value, and createFromParcel reads them back in that same order. The
     * value written is the already-mapped label, not the original key.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(value)
    }

    /**
     * The companion object is named CREATOR so that Android's Parcelable mechanism can find it as
     * the static creator field.
     */
    companion object CREATOR : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            // Either non-null assertion throws if the parcel holds a null string at that position.
            // Building the instance through the primary constructor runs the init mapping again on
            // the stored label.
            return Info(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Info?> {
            // Returns an array of the requested size filled with nulls, which the framework then
            // fills in.
            return arrayOfNulls(size)
        }
    }
}
