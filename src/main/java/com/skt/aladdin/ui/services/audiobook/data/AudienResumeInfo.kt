/*
 * Holds a nullable clip id and time in seconds and passes them through an Android Parcel;
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.skt.aladdin.ui.services.audiobook.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 이어듣기
 */
@Keep
data class AudienResumeInfo(
    val clipId: Int? = null,
    val timeSec: Int? = null
) : Parcelable {
    /**
     * readValue returns null when null was written, and the safe cast turns any non-Int value into
     * null too.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(clipId)
        parcel.writeValue(timeSec)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudienResumeInfo> {
        override fun createFromParcel(parcel: Parcel): AudienResumeInfo {
            return AudienResumeInfo(parcel)
        }

        override fun newArray(size: Int): Array<AudienResumeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
