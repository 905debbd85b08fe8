/*
 * Describes one audiobook product, with its credits, runtime, thumbnail, resume info and keyword,
 * and makes it Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, or every later read lands on the wrong value.
 */
package com.skt.aladdin.ui.services.audiobook.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class AudienContent(
    val actor: String? = null,
    val author: String? = null,
    val preListen: Int? = null,
    val prodId: Int? = null,
    val prodNm: String? = null,
    val prodType: String? = null,
    val publisher: String? = null,
    val rtSec: Int? = null,
    val thumbImgUrl: String? = null,
    val userIndexForContinue: AudienResumeInfo? = null,
    @field:ServerQualifier
    var keyword: String? = null,
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readParcelable(AudienResumeInfo::class.java.classLoader),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actor)
        parcel.writeString(author)
        parcel.writeValue(preListen)
        parcel.writeValue(prodId)
        parcel.writeString(prodNm)
        parcel.writeString(prodType)
        parcel.writeString(publisher)
        parcel.writeValue(rtSec)
        parcel.writeString(thumbImgUrl)
        // The nested resume info may be null. The constructor reads it back with
        // AudienResumeInfo's class loader.
        parcel.writeParcelable(userIndexForContinue, flags)
        // keyword is a var, so the parcel holds its value at the moment of writing.
        parcel.writeString(keyword)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AudienContent> {
        override fun createFromParcel(parcel: Parcel): AudienContent {
            return AudienContent(parcel)
        }

        override fun newArray(size: Int): Array<AudienContent?> {
            return arrayOfNulls(size)
        }
    }
}
