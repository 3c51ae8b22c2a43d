/*
 * Makes a profile photo parcelable by hand. writeToParcel and createFromParcel must agree field by
 * field: id, name, path, height, width. Both sides share the private helpers in CREATOR.
 */
package me.melsavex.common.model.main

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A profile photo; name and path bind to the photo_name and photo_path keys.
 */
data class Photo(
    val id: Int?,
    @SerializedName("photo_name") val photoName: String,
    @SerializedName("photo_path") val photoPath: String,
    val height: Int?,
    val width: Int?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each nullable Int is a presence flag followed by the value, as in Explore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeNullableInt(parcel, id)
        parcel.writeString(photoName)
        parcel.writeString(photoPath)
        writeNullableInt(parcel, height)
        writeNullableInt(parcel, width)
    }

    /**
     * Named CREATOR so the class gets the static CREATOR field that Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<Photo> {
        /**
         * For example, null writes one int, 0, while 42 writes two ints, 1 then 42. Nothing else
         * marks field boundaries, so a reader out of step misreads every later field.
         */
        private fun writeNullableInt(parcel: Parcel, value: Int?) {
            if (value == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(value)
            }
        }

        /**
         * The second readInt runs only when the flag is non-zero, matching the one- or two-int
         * form written above.
         */
        private fun readNullableInt(parcel: Parcel): Int? =
            if (parcel.readInt() == 0) null else parcel.readInt()

        /**
         * The order mirrors writeToParcel; the !! on the two strings throws if the parcel holds
         * null at those positions.
         */
        override fun createFromParcel(parcel: Parcel): Photo = Photo(
            readNullableInt(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            readNullableInt(parcel),
            readNullableInt(parcel)
        )

        override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
    }
}
