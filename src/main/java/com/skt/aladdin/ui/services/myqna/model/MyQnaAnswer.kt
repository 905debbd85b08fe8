/*
 * Holds one answer and moves it through an Android Parcel. The no-argument constructor marks a new
 * answer with a local id, which isLocal later detects. The parcel constructor must read the three
 * strings in the order writeToParcel writes them.
 */
package com.skt.aladdin.ui.services.myqna.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.skt.aladdin.ui.services.common.CrudAction
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class MyQnaAnswer(
    var actionType: String? = null,
    var answerContent: String? = null,
    val answerId: String
) : Parcelable {

    /**
     * This is declared in the body, so it is left out of equals, copy and the parcel, and an
     * unparcelled answer starts as false.
     */
    @ServerQualifier
    var isEditMode: Boolean = false

    fun isLocal() = answerId.startsWith("local_id_")

    // A new answer gets a local id
    constructor() : this(CrudAction.CREATE.value, "", "local_id_" + System.currentTimeMillis())

    /**
     * A null id is read as an empty string, so that answer does not count as local.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actionType)
        parcel.writeString(answerContent)
        parcel.writeString(answerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyQnaAnswer> {
        override fun createFromParcel(parcel: Parcel): MyQnaAnswer {
            return MyQnaAnswer(parcel)
        }

        override fun newArray(size: Int): Array<MyQnaAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
