package com.skt.aladdin.ui.services.podcast.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class PodcastInfo(
    val pid: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val eid : String? = null,
    val etitle : String? = null,

    val category : String? = null,
    val subscriber : String? = null,

    val updatedDate : String? = null,
    val author: String? = null,
    val copyRight: String? = null,
    val ranking  : String? = null,
    var isSubsYn : String? = null,
    val menuType : Int = 0,
    @ServerQualifier
    var keyword: String?  = null

) : Parcelable {
    /**
     * Reads twelve strings, then menuType with readInt, then keyword, so a field added here must
     * go at the same position in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        pid = parcel.readString(),
        title = parcel.readString(),
        imageUrl = parcel.readString(),
        eid = parcel.readString(),
        etitle = parcel.readString(),
        category = parcel.readString(),
        subscriber = parcel.readString(),
        updatedDate = parcel.readString(),
        author = parcel.readString(),
        copyRight = parcel.readString(),
        ranking  = parcel.readString(),
        isSubsYn  = parcel.readString(),
        menuType = parcel.readInt(),
        keyword = parcel.readString(),

    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pid)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(eid)
        parcel.writeString(etitle)
        parcel.writeString(category)
        parcel.writeString(subscriber)
        parcel.writeString(updatedDate)
        parcel.writeString(author)
        parcel.writeString(copyRight)
        parcel.writeString(ranking)
        parcel.writeString(isSubsYn)
        // Written as an int, so the reader must call readInt at this exact point or keyword is
        // misread.
        parcel.writeInt(menuType)
        parcel.writeString(keyword)

    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PodcastInfo> {
        override fun createFromParcel(parcel: Parcel): PodcastInfo {
            return PodcastInfo(parcel)
        }

        override fun newArray(size: Int): Array<PodcastInfo?> {
            return arrayOfNulls(size)
        }
    }
}
