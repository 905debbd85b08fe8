/*
 * Holds a call peer's identifiers, display details and participant contact ids, and flattens them
 * into an Android Parcel so the object can be passed between components. writeToParcel and
 * PeerCreator.createFromParcel must handle the same fields in the same order.
 */
package com.skt.nugumobilecall.ui.call.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Peer(
    val uri: String?,
    val did: String?,
    val profileImageUrl: String?,
    val name: String?,
    val mdn: String?,
    val originalMdn: String?,
    val participantContactIds: List<String>?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them back positionally.
     * Reordering, adding or removing a field on only one side shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(did)
        parcel.writeString(profileImageUrl)
        parcel.writeString(name)
        parcel.writeString(mdn)
        parcel.writeString(originalMdn)
        parcel.writeStringList(participantContactIds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Peer> = PeerCreator()
    }

    class PeerCreator : Parcelable.Creator<Peer> {
        override fun createFromParcel(parcel: Parcel): Peer {
            return Peer(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Peer?> = arrayOfNulls(size)
    }
}
