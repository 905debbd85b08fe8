/*
 * Holds a category list with an upper category id and work start and end date strings, and writes
 * and reads them through an Android Parcel so the object can be stored in a Parcel and rebuilt
 * from it.
 */
package com.skt.aladdin.ui.services.audiobook.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResponseNuguAudienCategory(
    val categoryList: List<AudienCategory>? = null,
    val upperCatId: String? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order: the list through AudienCategory.CREATOR, then the
     * three strings; createTypedArrayList yields null when a null list was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(AudienCategory.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(categoryList)
        parcel.writeString(upperCatId)
        parcel.writeString(workEndDate)
        parcel.writeString(workStartDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseNuguAudienCategory> {
        override fun createFromParcel(parcel: Parcel): ResponseNuguAudienCategory {
            return ResponseNuguAudienCategory(parcel)
        }

        override fun newArray(size: Int): Array<ResponseNuguAudienCategory?> {
            return arrayOfNulls(size)
        }
    }
}
