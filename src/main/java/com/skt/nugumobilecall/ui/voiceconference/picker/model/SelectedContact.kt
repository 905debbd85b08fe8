/*
 * Passes a picked contact's id, type and name across Android Parcel boundaries with hand-written
 * Parcelable code. writeToParcel stores the three values as strings, and the ParcelCreator exposed
 * through the static CREATOR field reads them back in the same order.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier
import com.skt.nugumobilecall.contact.domain.model.ContactEntity.ContactType

@Keep
data class SelectedContact(
    val contactId: String,
    val type: ContactType,
    @ServerQualifier val name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactId)
        // The enum is stored by its name and rebuilt with valueOf, which throws when the name
        // matches no ContactType constant.
        parcel.writeString(type.name)
        parcel.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedContact> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SelectedContact> {
        override fun createFromParcel(`in`: Parcel): SelectedContact {
            // Reads must follow the write order exactly, and each !! throws if a stored string
            // comes back null.
            val contactId = `in`.readString()!!
            val type = ContactType.valueOf(`in`.readString()!!)
            val name = `in`.readString()!!
            return SelectedContact(
                contactId = contactId,
                type = type,
                name = name
            )
        }

        override fun newArray(size: Int): Array<SelectedContact?> {
            return arrayOfNulls(size)
        }
    }
}
