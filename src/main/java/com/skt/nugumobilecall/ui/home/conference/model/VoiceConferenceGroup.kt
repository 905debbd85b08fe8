/*
 * Holds a conference group and its members as Parcelable UI models so they can travel through
 * Android's Parcel-based channels. Each class writes its fields in a fixed order in writeToParcel.
 * Its Parcel constructor, reached through the CREATOR companion, reads them back in that same
 * order. The group carries only id, name and member count, and GroupMember is parcelled on its
 * own.
 */
package com.skt.nugumobilecall.ui.home.conference.model

import android.os.Parcel
import android.os.Parcelable

data class VoiceConferenceGroup(
    val id: String,
    val name: String,
    val memberCount: Int
) : Parcelable {

    /**
     * Reads must mirror the order in writeToParcel, and a null string read for id or name becomes
     * "".
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString() ?: "",
        name = parcel.readString() ?: "",
        memberCount = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(memberCount)
    }

    override fun describeContents(): Int = 0

    data class GroupMember(
        val contactId: String,
        val userId: String,
        val name: String,
        val deviceId: String?,
        val mdn: String?,
        val isGroupCallAvailable: Boolean
    ) : Parcelable {

        /**
         * deviceId and mdn stay nullable on read, while the other strings default to "". The flag
         * is read as a byte, and any non-zero value means true.
         */
        constructor(parcel: Parcel) : this(
            contactId = parcel.readString() ?: "",
            userId = parcel.readString() ?: "",
            name = parcel.readString() ?: "",
            deviceId = parcel.readString(),
            mdn = parcel.readString(),
            isGroupCallAvailable = parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(contactId)
            parcel.writeString(userId)
            parcel.writeString(name)
            parcel.writeString(deviceId)
            parcel.writeString(mdn)
            parcel.writeByte(if (isGroupCallAvailable) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<GroupMember> {
            override fun createFromParcel(parcel: Parcel): GroupMember {
                return GroupMember(parcel)
            }

            override fun newArray(size: Int): Array<GroupMember?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VoiceConferenceGroup> {
        override fun createFromParcel(parcel: Parcel): VoiceConferenceGroup {
            return VoiceConferenceGroup(parcel)
        }

        override fun newArray(size: Int): Array<VoiceConferenceGroup?> {
            return arrayOfNulls(size)
        }
    }
}
