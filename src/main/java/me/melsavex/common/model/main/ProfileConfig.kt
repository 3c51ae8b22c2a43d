package me.melsavex.common.model.main

import android.os.Parcel
import android.os.Parcelable

/**
 * Profile decoration: a background image, the chosen passions and a state text.
 */
data class ProfileConfig(
    val image: String,
    val passions: List<Int>,
    val state: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel: image, the passions as an int array, state.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        // The list goes out as an int array, so createFromParcel builds a new list from it.
        parcel.writeIntArray(passions.toIntArray())
        parcel.writeString(state)
    }

    companion object CREATOR : Parcelable.Creator<ProfileConfig> {
        /**
         * A null string or array in the parcel throws at the !!.
         */
        override fun createFromParcel(parcel: Parcel): ProfileConfig =
            ProfileConfig(parcel.readString()!!, parcel.createIntArray()!!.toList(), parcel.readString()!!)

        override fun newArray(size: Int): Array<ProfileConfig?> = arrayOfNulls(size)
    }
}
