/*
 * Pairs an optional alarm id with a day type code and makes the pair Parcelable, so it can be
 * passed inside an Intent or Bundle.
 */
package com.skt.aladdin.ui.services.alarm.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DayTypeCode(
    val alarmId: String? = null,
    val dayTypeCode: String? = null): Parcelable {


    /**
     * Reads the two strings in the same order that writeToParcel writes them, so swapping either
     * order would mix up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alarmId)
        parcel.writeString(dayTypeCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DayTypeCode> {
        override fun createFromParcel(parcel: Parcel): DayTypeCode {
            return DayTypeCode(parcel)
        }

        override fun newArray(size: Int): Array<DayTypeCode?> {
            return arrayOfNulls(size)
        }
    }

}
