/*
 * Carries one address search result as nullable strings and implements Parcelable so it can be
 * passed through Bundles or Intents. The Parcel constructor and writeToParcel must handle the
 * seven fields in the same order.
 */
package com.skt.aladdin.ui.setting.delivery.common.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AddressSearchItem(val administrativeDistrictCode: String? = null,
                             val buildingNumber: String? = null,
                             val jibunAddress: String? = null,
                             val roadAddress: String? = null,
                             val roadAddressFullName: String? = null,
                             val roadManagementSerialNumber: String? = null,
                             val zipNumber: String? = null) : Parcelable {

    /**
     * Reads the fields in declaration order, matching writeToParcel, so a null that was written
     * comes back as null.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(administrativeDistrictCode)
            writeString(buildingNumber)
            writeString(jibunAddress)
            writeString(roadAddress)
            writeString(roadAddressFullName)
            writeString(roadManagementSerialNumber)
            writeString(zipNumber)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressSearchItem> = object : Parcelable.Creator<AddressSearchItem> {
            override fun createFromParcel(source: Parcel): AddressSearchItem = AddressSearchItem(source)
            override fun newArray(size: Int): Array<AddressSearchItem?> = arrayOfNulls(size)
        }
    }
}
