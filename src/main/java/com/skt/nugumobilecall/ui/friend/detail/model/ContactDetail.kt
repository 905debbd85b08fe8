/*
 * Holds the detail-screen state of one contact as a data class that can be written to and rebuilt
 * from a Parcel. The secondary constructor and writeToParcel must handle the fifteen properties in
 * exactly the same order, because Parcel reads values back by position. Each boolean travels as a
 * single byte, 1 or 0.
 */
package com.skt.nugumobilecall.ui.friend.detail.model

import android.os.Parcel
import android.os.Parcelable

data class ContactDetail(
    val id: String,
    var name: String?,
    val isBlocked: Boolean,
    val isFriend: Boolean,
    val isHidden: Boolean,
    val isNicknameChangeRequired: Boolean,
    val profileImageUrl: String?,
    val recentlyActivated: Boolean,
    val isNuguCallUser: Boolean,
    val isInviteable: Boolean,
    val isInvited: Boolean,
    val displayNumber: String,
    val uri: String?,
    val userId: String?,
    val isMdnValid: Boolean,
) : Parcelable {

    /**
     * Reads values in the same order that writeToParcel writes them. A null id or displayNumber
     * becomes an empty string. A null name also comes back as an empty string, so a round trip
     * turns a null name into "". Any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * Reordering, adding or removing a property here needs the same change in the parcel
     * constructor, or every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeByte(if (isBlocked) 1 else 0)
        parcel.writeByte(if (isFriend) 1 else 0)
        parcel.writeByte(if (isHidden) 1 else 0)
        parcel.writeByte(if (isNicknameChangeRequired) 1 else 0)
        parcel.writeString(profileImageUrl)
        parcel.writeByte(if (recentlyActivated) 1 else 0)
        parcel.writeByte(if (isNuguCallUser) 1 else 0)
        parcel.writeByte(if (isInviteable) 1 else 0)
        parcel.writeByte(if (isInvited) 1 else 0)
        parcel.writeString(displayNumber)
        parcel.writeString(uri)
        parcel.writeString(userId)
        parcel.writeByte(if (isMdnValid) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are flagged in the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android can find it when unparceling;
     * createFromParcel delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ContactDetail> {
        override fun createFromParcel(parcel: Parcel): ContactDetail {
            return ContactDetail(parcel)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<ContactDetail?> {
            return arrayOfNulls(size)
        }
    }

}
