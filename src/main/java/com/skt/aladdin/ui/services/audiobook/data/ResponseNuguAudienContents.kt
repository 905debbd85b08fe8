/*
 * Holds cntPerPg, pgNo, totalCnt and totalPg integers, a list of AudienContent, work date strings
 * and two mutable @ServerQualifier strings, and moves them all through an Android Parcel in one
 * fixed field order.
 */
package com.skt.aladdin.ui.services.audiobook.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class ResponseNuguAudienContents(
    val cntPerPg: Int? = null,
    val pdList: List<AudienContent>? = null,
    val pgNo: Int? = null,
    val totalCnt: Int? = null,
    val totalPg: Int? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null,
    @ServerQualifier
    var dynamicName: String? = null,
    @ServerQualifier
    var dynamicId: String? = null
) : Parcelable {
    /**
     * Reads the nine values back in the exact order writeToParcel wrote them; the Int fields use
     * readValue, so a written null comes back as null rather than zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.createTypedArrayList(AudienContent.CREATOR),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * dynamicName and dynamicId are written last, so they are read last; adding a field means
     * changing both this method and the Parcel constructor at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(cntPerPg)
        parcel.writeTypedList(pdList)
        parcel.writeValue(pgNo)
        parcel.writeValue(totalCnt)
        parcel.writeValue(totalPg)
        parcel.writeString(workEndDate)
        parcel.writeString(workStartDate)
        parcel.writeString(dynamicName)
        parcel.writeString(dynamicId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseNuguAudienContents> {
        override fun createFromParcel(parcel: Parcel): ResponseNuguAudienContents {
            return ResponseNuguAudienContents(parcel)
        }

        override fun newArray(size: Int): Array<ResponseNuguAudienContents?> {
            return arrayOfNulls(size)
        }
    }
}
