/*
 * Carries one explore profile entry between Android components by flattening it into a Parcel and
 * rebuilding it in the same field order. writeToParcel writes strings directly. It writes each
 * nullable int as a 0/1 presence flag, followed by the value when present, and each list as a
 * count followed by each element's own parcel form. Creator.createFromParcel consumes exactly that
 * sequence. Because a Parcel holds no field names, both methods must change together whenever a
 * field is added, removed or reordered.
 */
package me.melsavex.common.model.main

import android.os.Parcel
import android.os.Parcelable

data class Explore(
    val bio: String,
    val distance: String,
    val friendStatus: Int?,
    val gender: Int?,
    val gender2: Int?,
    val infoList: List<Info>,
    val moodState: Int?,
    val name: String,
    val onlineStatus: Int?,
    val photo: String,
    val photos: List<Photo>,
    val profileConfigs: ProfileConfig?,
    val reasonHere: Int?,
    val relationshipStatus: Int?,
    val starSign: String,
    val uid: String,
    val verifyAccountStatus: Int?,
    val verifyAccountByHulloStatus: Int?,
    val yearOld: Int?,
    val percent: String?,
    val likeCount: String = "",
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Explore> = Creator()
    }

    class Creator : Parcelable.Creator<Explore> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them, so one read out of step
         * shifts every later value. Required strings use !!, so a null string throws
         * NullPointerException.
         */
        override fun createFromParcel(`in`: Parcel): Explore {
            val bio = `in`.readString()!!
            val distance = `in`.readString()!!
            // The first readInt is the presence flag. Flag 0 yields null and reads nothing more;
            // otherwise the second readInt is the value, so ints 1,3 give friendStatus 3.
            val friendStatus = if (`in`.readInt() == 0) null else `in`.readInt()
            val gender = if (`in`.readInt() == 0) null else `in`.readInt()
            val gender2 = if (`in`.readInt() == 0) null else `in`.readInt()
            // Reads the count that writeToParcel wrote. Zero gives an empty list, and the Info
            // creator rebuilds each element, so it must consume exactly what Info.writeToParcel
            // produced.
            val infoListSize = `in`.readInt()
            val infoList = mutableListOf<Info>()
            for (i in 0 until infoListSize) {
                infoList.add(Info.CREATOR.createFromParcel(`in`))
            }
            val moodState = if (`in`.readInt() == 0) null else `in`.readInt()
            val name = `in`.readString()!!
            val onlineStatus = if (`in`.readInt() == 0) null else `in`.readInt()
            val photo = `in`.readString()!!
            val photosSize = `in`.readInt()
            val photos = mutableListOf<Photo>()
            for (j in 0 until photosSize) {
                photos.add(Photo.CREATOR.createFromParcel(`in`))
            }
            // Uses the same presence flag as the nullable ints, but a nonzero flag is followed by
            // a whole nested ProfileConfig rather than one int.
            val profileConfigs =
                if (`in`.readInt() != 0) ProfileConfig.CREATOR.createFromParcel(
                    `in`
                ) else null
            val reasonHere = if (`in`.readInt() == 0) null else `in`.readInt()
            val relationshipStatus = if (`in`.readInt() == 0) null else `in`.readInt()
            val starSign = `in`.readString()!!
            val uid = `in`.readString()!!
            val verifyAccountStatus = if (`in`.readInt() == 0) null else `in`.readInt()
            val verifyAccountByHulloStatus = if (`in`.readInt() == 0) null else `in`.readInt()
            val yearOld = if (`in`.readInt() != 0) `in`.readInt() else null
            // percent stays nullable, so a null written by writeString reads back as null.
            // likeCount is required non-null here even though its constructor default is an empty
            // string.
            val percent = `in`.readString()
            val likeCount = `in`.readString()!!
            return Explore(
                bio,
                distance,
                friendStatus,
                gender,
                gender2,
                infoList,
                moodState,
                name,
                onlineStatus,
                photo,
                photos,
                profileConfigs,
                reasonHere,
                relationshipStatus,
                starSign,
                uid,
                verifyAccountStatus,
                verifyAccountByHulloStatus,
                yearOld,
                percent,
                likeCount
            )
        }

        override fun newArray(size: Int): Array<Explore?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bio)
        out.writeString(distance)
        // A null int is written as flag 0 alone; otherwise flag 1 is followed by the value, so
        // friendStatus 3 becomes 1,3.
        if (friendStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(friendStatus)
        }

        if (gender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gender)
        }
        if (gender2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(gender2)
        }
        // The size goes first so that createFromParcel knows how many Info entries to read back.
        out.writeInt(infoList.size)
        for (e in infoList) {
            e.writeToParcel(out, flags)
        }

        if (moodState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(moodState)
        }
        out.writeString(name)

        if (onlineStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(onlineStatus)
        }
        out.writeString(photo)
        out.writeInt(photos.size)
        for (e in photos) {
            e.writeToParcel(out, flags)
        }

        // After flag 1, ProfileConfig writes its own fields, and the reader depends on
        // ProfileConfig.CREATOR reading them in the same order.
        if (profileConfigs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profileConfigs.writeToParcel(out, flags)
        }

        if (reasonHere == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reasonHere)
        }

        if (relationshipStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(relationshipStatus)
        }
        out.writeString(starSign)
        out.writeString(uid)

        if (verifyAccountStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(verifyAccountStatus)
        }

        if (verifyAccountByHulloStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(verifyAccountByHulloStatus)
        }

        if (yearOld == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(yearOld)
        }

        out.writeString(percent)
        out.writeString(likeCount)
    }
}
