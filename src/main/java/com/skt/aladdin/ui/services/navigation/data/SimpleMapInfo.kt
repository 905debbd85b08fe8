/*
 * Carries an address with its latitude and longitude as a Parcelable. writeToParcel writes the
 * string and then the two doubles, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order.
 */
package com.skt.aladdin.ui.services.navigation.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SimpleMapInfo(var address: String, var latitude: Double, var longitude: Double): Parcelable {
    /**
     * A null address read from the parcel becomes an empty string because the field cannot be
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimpleMapInfo> {
        override fun createFromParcel(parcel: Parcel): SimpleMapInfo {
            return SimpleMapInfo(parcel)
        }

        override fun newArray(size: Int): Array<SimpleMapInfo?> {
            return arrayOfNulls(size)
        }
    }
}
