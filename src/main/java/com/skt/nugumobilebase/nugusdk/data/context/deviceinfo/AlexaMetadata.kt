/*
 * Holds five strings and makes them Parcelable by hand so they can travel in an Intent or Bundle.
 * writeToParcel and AlexaMetadataCreator must agree on field order.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AlexaMetadata(
        val codeChallenge: String,
        val codeChallengeMethod: String,
        val codeVerifier: String,
        val produceDsn: String,
        val productId: String
) : Parcelable {
    override fun describeContents(): Int  = 0
    /**
     * Writes the strings in constructor order, and createFromParcel reads them back by position,
     * so reordering either side swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        parcel.writeString(codeChallenge)
        parcel.writeString(codeChallengeMethod)
        parcel.writeString(codeVerifier)
        parcel.writeString(produceDsn)
        parcel.writeString(productId)
    }

    companion object {
        @JvmField
        val CREATOR = AlexaMetadataCreator()
    }
    
    class AlexaMetadataCreator : Parcelable.Creator<AlexaMetadata> {
        override fun createFromParcel(parcel: Parcel): AlexaMetadata = with(parcel) {
            AlexaMetadata(
                    readString() as String,
                    readString() as String,
                    readString() as String,
                    readString() as String,
                    readString() as String
            )
        }
        
        override fun newArray(size: Int): Array<AlexaMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
