/*
 * Holds one page of podcast results along with count, end flag and next-page URL, and makes it
 * Parcelable by hand. The Parcel constructor must read fields in the same order writeToParcel
 * writes them: count, isEnd, nextUrl, podcasts.
 */
package com.skt.aladdin.ui.services.podcast.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ResponsePodCast(
    val count: Int? = null,
    val isEnd: Boolean? = null,
    val nextUrl: String? = null,
    val podcasts: List<PodcastInfo>,
): Parcelable {
    /**
     * If the typed list reads back null, it becomes an empty list, because podcasts is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.createTypedArrayList(PodcastInfo) ?: listOf()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records the value's type, so a null count or isEnd reads back as null.
        parcel.writeValue(count)
        parcel.writeValue(isEnd)
        parcel.writeString(nextUrl)
        parcel.writeTypedList(podcasts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponsePodCast> {
        override fun createFromParcel(parcel: Parcel): ResponsePodCast {
            return ResponsePodCast(parcel)
        }

        override fun newArray(size: Int): Array<ResponsePodCast?> {
            return arrayOfNulls(size)
        }
    }
}
