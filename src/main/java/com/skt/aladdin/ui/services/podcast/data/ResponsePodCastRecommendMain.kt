/*
 * Holds a category's page of podcast entries and implements Parcelable by hand, so it can be
 * written to a Parcel and rebuilt from one.
 */
package com.skt.aladdin.ui.services.podcast.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ResponsePodCastRecommendMain(
    val count: Int = 0,
    val category: String?=null,
    val nextUrl: String?=null,
    val isEnd: String?=null,
    val podcasts: List<PodcastInfo>? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; changing either order alone
     * corrupts the rebuilt object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(PodcastInfo.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeString(category)
        parcel.writeString(nextUrl)
        parcel.writeString(isEnd)
        // A null list is written as a marker and read back as null.
        parcel.writeTypedList(podcasts)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the companion object that the Parcelable contract requires for rebuilding
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<ResponsePodCastRecommendMain> {
        override fun createFromParcel(parcel: Parcel): ResponsePodCastRecommendMain {
            return ResponsePodCastRecommendMain(parcel)
        }

        override fun newArray(size: Int): Array<ResponsePodCastRecommendMain?> {
            return arrayOfNulls(size)
        }
    }
}
