/*
 * Carries a celebrity's nickname, id and name across Parcel boundaries. writeToParcel and the
 * Parcel constructor must keep the same field order. On reading, a null id or name becomes an
 * empty string while nickname stays nullable. CREATOR is the companion Android uses to rebuild
 * instances.
 */
package com.skt.aladdin.ui.services.alarm.data

import android.os.Parcel
import android.os.Parcelable

data class CelebInfo(val nickName: String?, val id: String, val name: String) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        nickName = parcel.readString(),
        id = parcel.readString() ?: "",
        name = parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickName)
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CelebInfo> {
        override fun createFromParcel(parcel: Parcel): CelebInfo {
            return CelebInfo(parcel)
        }

        override fun newArray(size: Int): Array<CelebInfo?> {
            return arrayOfNulls(size)
        }
    }
}
