/*
 * Holds an audiobook category's id and name so Android can pass it between components as a
 * Parcelable. The Parcel constructor reads the two strings in the order writeToParcel writes them,
 * so the two must change together.
 */
package com.skt.aladdin.ui.services.audiobook.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AudienCategory(
    val catId: String? = null,
    val catNm: String? = null,
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catId)
        parcel.writeString(catNm)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AudienCategory> {
        override fun createFromParcel(parcel: Parcel): AudienCategory {
            return AudienCategory(parcel)
        }

        override fun newArray(size: Int): Array<AudienCategory?> {
            return arrayOfNulls(size)
        }
    }
}
