/*
 * Holds a category name, a count kept as a string, and a title that defaults to the category name,
 * and implements Parcelable by hand so it can be written to and rebuilt from a Parcel.
 */
package com.skt.aladdin.ui.services.podcast.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class PodcastCategory(
    val category: String,
    val count : String = "0",
    @ServerQualifier
    var title : String? = category,
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes; a null category or count becomes an empty
     * string, not the default "0", while title stays nullable.
     */
    constructor(parcel: Parcel):
            this(parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString(),
                )


    /**
     * Order must match the Parcel constructor, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(count)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PodcastCategory> {
        override fun createFromParcel(parcel: Parcel): PodcastCategory {
            return PodcastCategory(parcel)
        }

        override fun newArray(size: Int): Array<PodcastCategory?> {
            return arrayOfNulls(size)
        }
    }
}
