/*
 * Holds one place record as nine nullable strings, coordinates included, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the fields in declaration order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.skt.aladdin.ui.services.navigation.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResponseTmapPlaceInfo(
    val placeAddress : String? = null,
    val placeId : String? = null,
    val placeLatitude : String? = null,
    val placeLongitude : String? = null,
    val placeName : String? = null,
    val placeTitle : String? = null,
    val placeTypeCode : String? = null,
    val routeTypeCode : String? = null,
    val routeTypeName : String? = null,
) : Parcelable {
    /**
     * Reads the nine strings by position only, so this order must match writeToParcel exactly;
     * swapping two lines would silently swap field values, while a null string comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeAddress)
        parcel.writeString(placeId)
        parcel.writeString(placeLatitude)
        parcel.writeString(placeLongitude)
        parcel.writeString(placeName)
        parcel.writeString(placeTitle)
        parcel.writeString(placeTypeCode)
        parcel.writeString(routeTypeCode)
        parcel.writeString(routeTypeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR so the platform can find it when unparceling; newArray returns an
     * all-null array for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ResponseTmapPlaceInfo> {
        override fun createFromParcel(parcel: Parcel): ResponseTmapPlaceInfo {
            return ResponseTmapPlaceInfo(parcel)
        }

        override fun newArray(size: Int): Array<ResponseTmapPlaceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
