/*
 * Carries a song's name, id, artist name and menu id across Parcel boundaries. Fields are written
 * and read back in the same order, so reordering either side mixes the values up. Any string that
 * reads back null becomes empty. The companion named CREATOR is what Android uses to rebuild
 * instances and arrays.
 */
package com.skt.aladdin.ui.services.alarm.data

import android.os.Parcel
import android.os.Parcelable

data class MelonInfo(
    val songName: String,
    val songId: String,
    val artistName: String,
    val menuId: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        songName = parcel.readString() ?: "",
        songId = parcel.readString() ?: "",
        artistName = parcel.readString() ?: "",
        menuId = parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(songName)
        parcel.writeString(songId)
        parcel.writeString(artistName)
        parcel.writeString(menuId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MelonInfo> {
        override fun createFromParcel(parcel: Parcel): MelonInfo {
            return MelonInfo(parcel)
        }

        override fun newArray(size: Int): Array<MelonInfo?> {
            return arrayOfNulls(size)
        }
    }
}
