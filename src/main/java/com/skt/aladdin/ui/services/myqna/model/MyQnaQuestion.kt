/*
 * Holds one question with its answer count and moves it through a Parcel. The no-argument
 * constructor gives a new question an id that starts with LOCAL_ID_PREFIX, which isLocal tests.
 * The parcel constructor must read in the order writeToParcel writes: string, int, string, string.
 */
package com.skt.aladdin.ui.services.myqna.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class MyQnaQuestion(
    var activeYesno: String = "Y",
    val answerCount: Int = 0,
    val questionContent: String = "",
    val questionId: String = ""
) : Parcelable {

    fun isLocal() = questionId.startsWith(LOCAL_ID_PREFIX)

    /**
     * This is declared in the body, so it is left out of equals, copy and the parcel, and it is
     * false after unparcelling.
     */
    @ServerQualifier
    var isEditMode: Boolean = false

    // A new question gets a local id
    constructor() : this("Y", 0, "", LOCAL_ID_PREFIX + System.currentTimeMillis())

    /**
     * Null strings are read as empty, so a question with a missing id is not local.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activeYesno)
        parcel.writeInt(answerCount)
        parcel.writeString(questionContent)
        parcel.writeString(questionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyQnaQuestion> {
        /**
         * Shared by isLocal and the no-argument constructor. MyQnaAnswer uses the same text as a
         * literal.
         */
        const val LOCAL_ID_PREFIX = "local_id_"

        override fun createFromParcel(parcel: Parcel): MyQnaQuestion {
            return MyQnaQuestion(parcel)
        }

        override fun newArray(size: Int): Array<MyQnaQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
