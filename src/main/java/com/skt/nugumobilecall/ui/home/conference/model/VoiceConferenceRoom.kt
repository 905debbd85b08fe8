/*
 * Parcelable UI model for one conference room, written to a Parcel as id, name and attendee count
 * and rebuilt by CREATOR in the same order.
 */
package com.skt.nugumobilecall.ui.home.conference.model

import android.os.Parcel
import android.os.Parcelable

data class VoiceConferenceRoom(
    val id: String,
    val name: String,
    val numOfAttendees: Int
) : Parcelable {

    /**
     * Reordering these reads without matching writeToParcel would shift every value, and null
     * strings read back as "".
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString() ?: "",
        name = parcel.readString() ?: "",
        numOfAttendees = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(numOfAttendees)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VoiceConferenceRoom> {
        override fun createFromParcel(parcel: Parcel): VoiceConferenceRoom {
            return VoiceConferenceRoom(parcel)
        }

        override fun newArray(size: Int): Array<VoiceConferenceRoom?> {
            return arrayOfNulls(size)
        }
    }
}
