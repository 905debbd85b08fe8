/*
 * Carries one alarm record in which every field is optional except alarmId, and makes it
 * Parcelable so it can be passed between Android components. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor reads them back in that same order. The CREATOR
 * companion gives the platform access to that constructor. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package com.skt.aladdin.ui.services.alarm.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResponseAlarm(
    val aicloudAuthenticationToken: String? = null,
    val alarmCreateDatetime: String? = null,
    val alarmDayList: List<DayTypeCode>? = null,
    val alarmId: String,
    val alarmModifyDatetime: String? = null,
    val alarmNotificationSettingYesno: String? = null,
    val alarmSoundTypeCode: String? = null,
    val alarmTimeValue: String? = null,
    val dayTypeCode: String? = null,
    val musicMenuId: String? = null,
    val musicSongArtistName: String? = null,
    val musicSongId: String? = null,
    val musicSongTitle: String? = null,
    val repeatYesno: String? = null,
    val synchronizeId: String? = null,
    val synchronizeUrl: String? = null,
    val templateServerUrl: String? = null,
    val userId: String? = null,
    val alarmName: String? = null,
    val artistId: String? = null
) : Parcelable {
    /**
     * Reads are positional, so each read must match the write order exactly; a missing or swapped
     * line shifts every later field. A null alarmId becomes an empty string because the property
     * is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(DayTypeCode.CREATOR),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aicloudAuthenticationToken)
        parcel.writeString(alarmCreateDatetime)
        // Pairs with createTypedArrayList in the constructor; a null list is written as a null
        // marker and read back as null.
        parcel.writeTypedList(alarmDayList)
        parcel.writeString(alarmId)
        parcel.writeString(alarmModifyDatetime)
        parcel.writeString(alarmNotificationSettingYesno)
        parcel.writeString(alarmSoundTypeCode)
        parcel.writeString(alarmTimeValue)
        parcel.writeString(dayTypeCode)
        parcel.writeString(musicMenuId)
        parcel.writeString(musicSongArtistName)
        parcel.writeString(musicSongId)
        parcel.writeString(musicSongTitle)
        parcel.writeString(repeatYesno)
        parcel.writeString(synchronizeId)
        parcel.writeString(synchronizeUrl)
        parcel.writeString(templateServerUrl)
        parcel.writeString(userId)
        parcel.writeString(alarmName)
        parcel.writeString(artistId)
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseAlarm> {
        override fun createFromParcel(parcel: Parcel): ResponseAlarm {
            return ResponseAlarm(parcel)
        }

        /**
         * The platform calls this to size arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ResponseAlarm?> {
            return arrayOfNulls(size)
        }
    }
}
