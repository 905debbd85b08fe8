/*
 * Holds one page of podcast categories with end flag and next-page URL, Parcelable by hand.
 * Constructor and writeToParcel must keep one field order: categoryList, isEnd, nextUrl.
 */
package com.skt.aladdin.ui.services.podcast.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ResponsePodCastCategoryList(
    val categoryList: List<PodcastCategory>? = null,
    val isEnd: Boolean? = null,
    val nextUrl: String? = null
): Parcelable {
    /**
     * Unlike ResponsePodCast, a missing list stays null here, since categoryList is nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(PodcastCategory),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(categoryList)
        // writeValue tags the type, so a null isEnd reads back as null.
        parcel.writeValue(isEnd)
        parcel.writeString(nextUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponsePodCastCategoryList> {
        override fun createFromParcel(parcel: Parcel): ResponsePodCastCategoryList {
            return ResponsePodCastCategoryList(parcel)
        }

        override fun newArray(size: Int): Array<ResponsePodCastCategoryList?> {
            return arrayOfNulls(size)
        }
    }
}
